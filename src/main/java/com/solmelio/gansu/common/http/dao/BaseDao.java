/*
 * Base for the DAOs: it keeps the Context and installs the given HttpConfig as the static
 * RequestBuilder.config, replacing any earlier one.
 */
package com.solmelio.gansu.common.http.dao;

import android.content.Context;

import com.solmelio.gansu.common.http.client.HttpConfig;
import com.solmelio.gansu.common.http.client.RequestBuilder;

public class BaseDao {
    protected Context context;

    public BaseDao(Context context, HttpConfig config) {
        this.context = context;
        RequestBuilder.config = config;
    }
}
