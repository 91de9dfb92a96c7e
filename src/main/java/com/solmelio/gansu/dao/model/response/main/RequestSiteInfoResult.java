/*
 * Site info response; getId exposes the id read from the server.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RequestSiteInfoResult extends CommonResponse {
    public String id, name;

    public String getId() {
        return id;
    }
}
