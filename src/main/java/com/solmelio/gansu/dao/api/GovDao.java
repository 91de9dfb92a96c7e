/*
 * Calls the portal's message-board (suggestion) endpoints for uploading images, fetching details,
 * lookup lists and statistics, and for listing, searching, adding, editing and deleting entries.
 * Each method builds a new RequestBuilder for one fixed absolute URL with the context inherited
 * from BaseDao, sends the map of its params object with a fixed HTTP method, and returns the
 * response as the class it names. Methods keep no state between calls, so they can be called in
 * any order.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.client.HttpConfig;
import com.solmelio.gansu.common.http.client.RequestBuilder;
import com.solmelio.gansu.common.http.client.request.HttpMethod;
import com.solmelio.gansu.common.http.client.request.RequestParam;
import com.solmelio.gansu.common.http.dao.BaseDao;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class GovDao extends BaseDao {
    /**
     * Hands the context and HTTP configuration to BaseDao, which supplies the context that every
     * request here is built with.
     */
    public GovDao(Context context, HttpConfig config) {
        super(context, config);
    }


    /**
     * Unlike the other calls, this one sends the file as a separate RequestParam named "file",
     * built from the same builder, next to the ordinary params map.
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams boradUpLoadParams) {
        RequestBuilder builder= new RequestBuilder("https://portal.example/govapi/api/app/image/upload", context);
      RequestParam file= builder.param("file",boradUpLoadParams.getFile());
    // POSTFILE is used only here, so this is the one request that sends a file instead of only the
    // params map.
    return builder.request(BoradUpLoadResponse.class,HttpMethod.POSTFILE,boradUpLoadParams.getMap(),file);
    }

    /**
     * 获取建议详情
     */
    public GovDetailResponse getGovDetail(GovDetailParams govDetailParams) {
        // Looks up a single entry by whatever GovDetailParams puts in its map, sent as GET query
        // data; deleteBoard reuses the same params type.
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradContent", context)
                .request(GovDetailResponse.class, HttpMethod.GET, govDetailParams.getMap());
    }

    /**
     * 获取领域
     */
    public BoardDomainResponse getBoardDomain(CommonParams commonParams) {
        // The domain list is fetched with POST, while the leader, statistics, department and type
        // lookups send the same CommonParams with GET.
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradDomain", context)
                .request(BoardDomainResponse.class, HttpMethod.POST, commonParams.getMap());

    }

    /**
     * 获取领导
     */
    public BoradLeaderResponse getBoardLeader(CommonParams commonParams) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradLeaderList", context)
                .request(BoradLeaderResponse.class, HttpMethod.GET, commonParams.getMap());
    }
    /**
     * 获得统计数据
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams commonParams) {
        // Statistics come back as BoradStatisticsResponse; only the common parameters are sent, so
        // no entry or filter is chosen here.
        return new RequestBuilder("https://portal.example/govapi/api/appMessageBoradStatistics", context)
                .request(BoradStatisticsResponse.class, HttpMethod.GET, commonParams.getMap());
    }
    /**
     *  获得相关单位
     */
    public BoradDeptResponse getBoardDept(CommonParams commonParams) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradDeptList", context)
                .request(BoradDeptResponse.class, HttpMethod.GET, commonParams.getMap());
    }
    /**
     * 获得建议类型
     */
    public BoardTypeResponse getBoardType(CommonParams commonParams) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoardType", context)
                .request(BoardTypeResponse.class, HttpMethod.GET, commonParams.getMap());
    }

    /**
     * 建议编辑
     */
    public CommonResponse editBoard(BoradEditParams boradEditParams) {
        // Editing and adding both take BoradEditParams and return a plain CommonResponse; only the
        // endpoint differs between editBoard and addBoard.
        return new RequestBuilder("https://portal.example/govapi/api/editAppMessageBorad", context)
                .request(CommonResponse.class, HttpMethod.POST, boradEditParams.getMap());
    }

    /**
     * 获取建议列表
     */
    public BoradListResponse getBoardList(BoradListParams boradListParams) {
        // The listing is a GET driven by BoradListParams, while searchBoard below sends
        // BoradSerchParams by POST to a separate search endpoint.
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradList", context)
                .request(BoradListResponse.class, HttpMethod.GET, boradListParams.getMap());
    }

    /**
     * 搜索
     */
    public BoradSerchResponse searchBoard(BoradSerchParams boradSerchParams) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradSearchList", context)
                .request(BoradSerchResponse.class, HttpMethod.POST, boradSerchParams.getMap());
    }


    /**
     * Creates a new entry from the same parameter type that editBoard uses, posted to the add
     * endpoint instead of the edit one.
     */
    public CommonResponse addBoard(BoradEditParams boradEditParams) {
        return new RequestBuilder("https://portal.example/govapi/api/addAppMessageBorad", context)
                .request(CommonResponse.class, HttpMethod.POST, boradEditParams.getMap());
    }

    public CommonResponse deleteBoard(GovDetailParams govDetailParams) {
        // The id is the last path segment of the endpoint. The params map is still
        // sent as the POST body, so the id travels in the URL as well as in whatever the map
        // holds.
        String url= "https://portal.example/govapi/api/deleteAppMessageBorad/"+govDetailParams.getId();
        return new RequestBuilder(url, context)
                .request(CommonResponse.class, HttpMethod.POST, govDetailParams.getMap());
    }
    }
