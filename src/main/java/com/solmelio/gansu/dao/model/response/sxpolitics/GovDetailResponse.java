/*
 * One board entry; every field is a string, including time and status.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

public class GovDetailResponse extends CommonResponse {
    public String id, title, content, domainId, deptId, leaderId, typeId, imageUrl, status, time;
}
