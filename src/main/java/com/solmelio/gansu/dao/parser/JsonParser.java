/*
 * Turns static version-update and splash-ad JSON into response models through
 * RequestBuilder.parse, and never returns null.
 */
package com.solmelio.gansu.dao.parser;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.client.RequestBuilder;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/** Static JSON has no success flag: it succeeds if it parses. */
public class JsonParser {
    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> type) {
        T result = RequestBuilder.parse(json, type);
        // Null, blank or malformed input ends up here and gets an empty instance, whose _success
        // stays false.
        if (result == null) {
            return RequestBuilder.parse("{}", type);
        }
        // This overrides any success field in the JSON, so the input "{}" comes back successful
        // while the fallback above does not.
        result._success = true;
        return result;
    }
}
