/*
 * Base parameter map for requests. The constructor copies AppManager.siteId in only when it is
 * set, so the value at construction time is what the map holds. getMap returns the live map, so
 * callers and subclasses add keys to it directly.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.dao.manager.AppManager;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private final Map<String, String> map = new HashMap<>();

    public CommonParams() {
        if (AppManager.siteId != null) {
            map.put("siteId", AppManager.siteId);
        }
    }

    public Map<String, String> getMap() {
        return map;
    }
}
