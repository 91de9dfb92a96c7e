/*
 * Client calls for app configuration, channels, site info, splash ads, version checks, points
 * queries, subscriptions, app-open statistics and file downloads. Most methods send a params map
 * through RequestBuilder and get a typed response back; the version and splash calls instead fetch
 * a raw string from a JSON URL and hand it to JsonParser. The channel and site calls choose
 * between a config API endpoint and a static JSON file, and in the file case derive the success
 * flag from whether an id came back. downloadFiles works through its list by calling downloadFile
 * once per entry and stops at the first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.client.HttpConfig;
import com.solmelio.gansu.common.http.client.RequestBuilder;
import com.solmelio.gansu.common.http.client.request.HttpMethod;
import com.solmelio.gansu.common.http.client.request.RequestParam;
import com.solmelio.gansu.common.http.dao.BaseDao;
import com.solmelio.gansu.common.http.download.FileDownloader;
import com.solmelio.gansu.common.util.LogUtils;
import com.solmelio.gansu.dao.manager.AppManager;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parser.JsonParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {
    public MainDao(Context context, HttpConfig config) {
        super(context, config);
    }
    
    /**
     * Fetches the version JSON as a raw string by GET with no parameters, and JsonParser turns
     * that text into the result instead of a typed request.
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams param) {
        return JsonParser.parseVersionUpdate(new RequestBuilder(param.getJsonUrl(), context).requestString("", HttpMethod.GET));
    }
    
    public ChannelListResult getChannelList(ChannelListParams param) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one sends the params by
        // POST to the config API; a non-empty path is fetched as-is by GET with no parameters.
        if (TextUtils.isEmpty(param.getJsonPath())) {
            return new RequestBuilder("configapi/api/config/channel/getChannelList", context)
                    .request(ChannelListResult.class, HttpMethod.POST, param.getMap());
        } else {
            ChannelListResult result = new RequestBuilder(param.getJsonPath(), context)
                    .request(ChannelListResult.class, HttpMethod.GET, null);
            // Success is set from whether an id was read, so a file that parses without an id
            // gives a result marked unsuccessful.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }
    
    public AppConfigBean getAppConfig() {
        // Sends only a fresh CommonParams map, so the request carries just the common parameters.
        return new RequestBuilder("configapi/api/config/appTpl/getClienttplData", context)
                .request(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }
    
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        return JsonParser.parseSplashAd(new RequestBuilder(param.getJsonUrl(), context)
                .requestString("", HttpMethod.GET));
    }
    
    /**
     * 下载文件
     *
     * @param destPath 存储路径
     */
    public boolean downloadFile(String destPath, String url, FileDownloader.DownloadTask.ProgressListener callback) {
        // A null destination or URL returns false without touching the network.
        if (destPath != null && url != null) {
            try {
                File file = new File(destPath);
                // An existing file at destPath counts as already downloaded, whatever its size.
                // The callback is told 100 of 100 and finished, and the method returns true.
                if (file.exists()) {
                    if (null != callback) {
                        callback.onProgress(100, 100, true);
                    }
                    return true;
                } else {
                    if (url.endsWith("/")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    RequestBuilder builder = new RequestBuilder(url, context);
                  RequestParam fileParam = builder.param("file", file);
                  RequestParam callbackParam = builder.param("callback", callback);
                    // The target File and the progress callback travel as RequestParams to a
                    // DOWNLOAD execute, and only a return code of 0 counts as success.
                    return builder.execute("", HttpMethod.DOWNLOAD, fileParam, callbackParam) == 0;
                }
            } catch (Exception e) {
                LogUtils.log("MainDao " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }
    
    public boolean downloadFiles(String filePath, List<String> fileList, FileDownloader.DownloadTask.ProgressListener callback) {
        boolean r = false;
        if (fileList != null && !fileList.isEmpty()) {
            for (String f : fileList) {
                String filePathName = filePath + f.substring(f.lastIndexOf("/"));
                r = downloadFile(filePathName, f, callback);
                // The loop stops at the first failed download, so later entries are not tried.
                if (!r) {
                    break;
                }
            }
        }
        // Returns the result of the last download tried, which is true only if every entry
        // succeeded. A null or empty list returns false.
        return r;
    }
    
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        return new RequestBuilder("configapi/api/config/channel/getChannelById", context)
                .request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }
    
    public ChannelListResult getChildChannelList(ChannelListParams param) {
        if (TextUtils.isEmpty(param.getJsonPath())) {
            // The API branch posts to the child-channel endpoint with the same params type that
            // getChannelList uses.
            ChannelListResult result = new RequestBuilder("configapi/api/config/channel/getChildChannelListByCode", context)
                    .request(ChannelListResult.class, HttpMethod.POST, param.getMap());
            // The children are moved into the list and then cleared, so callers read getList() in
            // both branches, as they do with getChannelList.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            ChannelListResult result = new RequestBuilder(param.getJsonPath(), context)
                    .request(ChannelListResult.class, HttpMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }
    
    public RequestSiteInfoResult getSiteInfo(boolean isInternal) {
        // The internal path runs AppManager.prepareSiteInfo() before fetching the static site
        // JSON, then marks success from the presence of an id, as the channel calls do.
        if (isInternal) {
            AppManager.prepareSiteInfo();
            RequestSiteInfoResult result = new RequestBuilder("https://portal.example/json/config/site.sitejson", context)
                    .request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            // The external path sends a GET with default CommonParams to the config API and
            // returns that response without changing it.
            return new RequestBuilder("configapi/api/config/site/getSiteInfo", context)
                    .request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
    }
    
    /**
     * 订阅
     */
    public CommonResponse subscribe(CommonParams param) {
        return new RequestBuilder("memberapi/api/member/subscribe", context)
                .request(CommonResponse.class, HttpMethod.POST, param.getMap());
    }
    
    /**
     * 查询积分明细
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        // All three points queries (detail list, user total and rule display) POST their own
        // params map to an integralapi path and return the typed response.
        return new RequestBuilder("integralapi/api/integral/detail/list", context)
                .request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }
    
    /**
     * 查询用户积分
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        return new RequestBuilder("integralapi/api/integral/user/query", context)
                .request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }
    
    //查积分规则
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        return new RequestBuilder("integralapi/api/integral/rule/display", context)
                .request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }
    
    //应用统计
   public CommonResponse openApp(OpenAppParams openAppParams) {
       // Reports an app launch by sending the OpenAppParams map as a GET, and returns only a
       // CommonResponse.
       return new RequestBuilder("operationapi/api/operation/statistics/openApp", context)
               .request(CommonResponse.class, HttpMethod.GET, openAppParams.getMap());
   }
    
}
