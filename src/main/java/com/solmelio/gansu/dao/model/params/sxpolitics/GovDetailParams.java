/*
 * Stores the id both as a field and in the parameter map under "id", next to any site id already
 * there.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {
    private final String id;

    public GovDetailParams(String id) {
        this.id = id;
        getMap().put("id", id);
    }

    public String getId() {
        return id;
    }
}
