/*
 * Sends HTTP calls through the static shared config and returns Gson models, raw text or a status
 * code. request and requestString go through requestText, which gives a 2xx body or null after
 * logging; request parses that text, falling back to an empty instance. execute streams the body
 * into a file through DownloadTask.write. All paths end in call, which picks form, multipart or
 * query encoding from the HttpMethod; config must be set first, as BaseDao does.
 */
package com.solmelio.gansu.common.http.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.client.request.HttpMethod;
import com.solmelio.gansu.common.http.client.request.RequestParam;
import com.solmelio.gansu.common.http.download.FileDownloader.DownloadTask;
import com.solmelio.gansu.common.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestBuilder {
    private static final Gson GSON = new Gson();
    /**
     * Static, so every builder uses whichever config the last BaseDao installed.
     */
    public static HttpConfig config;
    private final String url;

    public RequestBuilder(String url, Context context) {
        this.url = url.matches("https?://.*") ? url : config.baseUrl + url;
    }

    public RequestParam param(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** Never null: on any failure a new instance with _success false. */
    public <T extends CommonResponse> T request(Class<T> type, HttpMethod method, Map<String, String> params, RequestParam... extra) {
        // A failed call gives null text, and Gson returns null for null input, so the call reaches
        // the fallback below with _success false.
        T result = parse(requestText(url, method, params, extra), type);
        return result != null ? result : parse("{}", type);
    }

    /** Null for null, blank or malformed JSON. */
    public static <T> T parse(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils.log("RequestBuilder " + e);
            return null;
        }
    }

    public String requestString(String path, HttpMethod method) {
        // Here path is appended to this builder's url with no base URL check, and no parameters
        // are sent.
        return requestText(url + path, method, null);
    }

    /** 0 on success, else the HTTP status. */
    public int execute(String path, HttpMethod method, RequestParam... params) throws IOException {
        File file = null;
        DownloadTask.ProgressListener listener = null;
        // Only a File and a ProgressListener are picked out; if several are given the last wins,
        // and other values are ignored.
        for (RequestParam param : params) {
            if (param.value instanceof File value) {
                file = value;
            } else if (param.value instanceof DownloadTask.ProgressListener value) {
                listener = value;
            }
        }
        // The scanned params are not sent; DOWNLOAD and GET both reach the query branch of call
        // with an empty map.
        try (Response response = call(url + path, method, null)) {
            if (!response.isSuccessful()) {
                return response.code();
            }
            DownloadTask.write(response.body().byteStream(), response.body().contentLength(), file, listener);
            return 0;
        }
    }

    private String requestText(String target, HttpMethod method, Map<String, String> params, RequestParam... extra) {
        try (Response response = call(target, method, params, extra)) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            LogUtils.log("RequestBuilder " + target + " HTTP " + response.code());
        } catch (IOException e) {
            LogUtils.log("RequestBuilder " + target + " " + e);
        }
        return null;
    }

    private Response call(String target, HttpMethod method, Map<String, String> params, RequestParam... extra) throws IOException {
        Map<String, String> sent = params == null ? Map.of() : params;
        Request.Builder request = new Request.Builder().url(target);
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            sent.forEach(form::add);
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Map entries become text parts; each extra whose value is a File becomes a file part
            // under its name, with the file name and no media type.
            sent.forEach(form::addFormDataPart);
            for (RequestParam param : extra) {
                if (param.value instanceof File file) {
                    form.addFormDataPart(param.name, file.getName(), RequestBody.create(file, null));
                }
            }
            request.post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(target).newBuilder();
            sent.forEach(query::addQueryParameter);
            request.url(query.build());
        }
        return config.client.newCall(request.build()).execute();
    }
}
