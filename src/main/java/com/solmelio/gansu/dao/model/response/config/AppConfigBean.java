/*
 * App configuration response; Gson maps siteId and name from fields of the same names.
 */
package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

public class AppConfigBean extends CommonResponse {
    public String siteId, name;
}
