/*
 * Board statistics: a total plus a count for each type, keyed by type id.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class BoradStatisticsResponse extends CommonResponse {
    public int total;
    public Map<String, Integer> types;
}
