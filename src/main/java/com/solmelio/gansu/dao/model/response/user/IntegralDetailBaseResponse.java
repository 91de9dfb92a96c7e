/*
 * Points history response: a list of records, each holding a title and its points.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class IntegralDetailBaseResponse extends CommonResponse {
    public List<Record> list;

    public static class Record {
        public String title;
        public int points;
    }
}
