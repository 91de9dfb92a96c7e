/*
 * Holds the current site id that every new CommonParams copies into its map.
 */
package com.solmelio.gansu.dao.manager;

public class AppManager {
    public static String siteId;

    /** The internal site read next replaces the current one. */
    public static void prepareSiteInfo() {
        siteId = null;
    }
}
