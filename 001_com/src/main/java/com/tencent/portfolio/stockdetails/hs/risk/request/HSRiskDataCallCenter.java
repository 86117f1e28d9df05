/*
 * Builds signed GET requests for three risk endpoints, starts one async request per call, and
 * routes each result back to the caller's delegate. Each call takes a new integer tag and stores a
 * RequestUnit (request plus delegate) under it in requestUnits. Completion, failure and
 * cancelRequest all look the unit up by that tag, so a tag with no unit is ignored. The signature
 * is an MD5 over the sorted, unfilled query template with the key appended last, while the sent
 * query stays unsorted. buildCookie and buildSignedQuery add login and device data to every
 * request.
 */
package com.tencent.portfolio.stockdetails.hs.risk.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class HSRiskDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Post-incremented per request, so the first tag handed out is 0, then 1, and so on.
     */
    private int requestCounter = 0;
    /**
     * Maps a tag to its pending unit; an entry is added after doRequest and removed on a non-cache
     * completion, on failure, or by cancelRequest.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();
    /**
     * An opaque value that is only stored and returned; no request logic reads it.
     */
    private Object tag;

    private int nextRequestId() {
        return requestCounter++;
    }

    /**
     * Returns the one instance created by SingletonHolder.
     */
    public static HSRiskDataCallCenter getInstance() {
        return HSRiskDataCallCenter.SingletonHolder.instance;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    // 实现TPAsyncRequest.TPAsyncRequestCallback
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        // reqTag was set from the int tag when the struct was built, so the cast recovers the key
        // used in requestUnits.
        int reqTag = (int) result.reqTag;
        RequestUnit u;

        // A result flagged oriCache leaves the unit registered; any other result removes it, so
        // the tag cannot be delivered again.
        if (result.oriCache) {
            u = requestUnits.get(reqTag);
        } else {
            u = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }

        // Covers cancelled tags and tags that have already finished: their late results are
        // dropped silently.
        if (u == null) {
            return;
        }

        // All three request codes share one handling path; the delegate is stored as Object, so it
        // is cast back to IGetRiskIndexDelegate.
        switch (result.reqHashCode) {
            case requestCode_getRiskInfoRequest:
            case requestCode_getRiskNoticeInfoRequest:
            case requestCode_getHsRiskNoticeInfoRequest:
                if (u.delegate != null)
                    ((IGetRiskIndexDelegate) u.delegate).onRequestSuccess(result.reqResultObj);
                // The worker thread is stopped only after the delegate has been called.
                if (u.request != null)
                    u.request.stop_working_thread();
                break;

            default:
                break;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        int reqTag = (int) result.reqTag;
        // A failure always ends the tag, whatever its oriCache flag.
        RequestUnit u = requestUnits.get(reqTag);
        requestUnits.remove(reqTag);

        if (u == null) {
            return;
        }

        switch (result.reqHashCode) {
            case requestCode_getRiskInfoRequest:
            case requestCode_getRiskNoticeInfoRequest:
            case requestCode_getHsRiskNoticeInfoRequest:
                if (u.delegate != null) {
                    ((IGetRiskIndexDelegate) u.delegate).onRequestFailed(result.connectionCode, result.requestCode, result.oriCache);
                    // Clearing the delegate after notifying it drops the unit's reference to the
                    // caller.
                    u.delegate = null;
                }
                u.request.stop_working_thread();
                break;

            default:
                break;
        }
    }

    public void cancelRequest(int requestTag) {
        // Removing first means any callback that arrives later for this tag finds no unit and
        // returns early. An unknown tag is a no-op.
        RequestUnit requestUnit = requestUnits.remove(requestTag);
        if (requestUnit != null) {
            if (requestUnit.request != null) {
                requestUnit.request.cancelRequest();
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.delegate = null;
        }
    }

    /**
     * onRequestSuccess receives the parsed object: an HsRiskResponse for requestRiskIndex, an
     * HsRiskNoticeResponse for requestRiskStatus, and an HsRiskNoticeHqResponse for
     * requestUserStatus.
     */
    public interface IGetRiskIndexDelegate {
        void onRequestSuccess(Object response);

        void onRequestFailed(int connectionCode, int requestCode, boolean oriCache);
    }

    // 获取风险指标数据
    public int requestRiskIndex(BaseStockData stockData, IGetRiskIndexDelegate delegate) {
        // Returns -1 here or when signing fails; otherwise it returns a tag, starting from 0, that
        // can be passed to cancelRequest.
        if (null == delegate || null == stockData) {
            return -1;
        }

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;

        String baseUrl = DomainManager.INSTANCE.getHttpSaoleiDomain()
                + "/fcgi-bin/xg_yk_risk_index.fcgi?%s";
        String signKey = "YOUR_SIGN_KEY";
        String modulesString = "general|operation|finance|opinion|quote";

        // The stock code stays a %s placeholder so the same template serves both the sent query
        // and the signature string.
        String queryTemplate = "modules=" + modulesString
                + "&source=zxg"
                + "&stock_code=%s"
                + "&user_type=4";

        String queryString = String.format(Locale.US, queryTemplate, stockData.mStockCode.toString(1));

        // 添加用于鉴权的校验参数
        queryString = buildSignedQuery(queryString, false);

        // 签名基于排序后的未填充模板计算
        String md5AuthQuery = buildSignedQuery(queryTemplate, true);
        // The key is appended after sorting, so it always sits last; %s is filled only afterwards.
        // The result is, for example,
        // "_appName=android&_appver=V&_ifChId=C&_md5mid=M&modules=...&source=zxg&stock_code=CODE&user_type=4&key=K".
        md5AuthQuery += "&key=" + signKey;
        md5AuthQuery = String.format(Locale.US, md5AuthQuery, stockData.mStockCode.toString(1));
        // If no digest is produced, the method returns before taking a tag or starting any
        // request; the hex digest is lowercased before it is sent.
        String md5Sign = TPMD5.md5String(md5AuthQuery);
        if (null == md5Sign)
            return -1;

        // 添加签名
        queryString += "&sign=" + md5Sign.toLowerCase();

        // The unsorted query, now carrying the sign parameter, replaces the single %s in baseUrl.
        String requestUrl = String.format(Locale.US, baseUrl, queryString);

        // The tag is taken only after signing succeeds, so a failed signature uses up no id.
        int requestTag = nextRequestId();

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = requestUrl;
        requestStruct.reqHashCode = requestCode_getRiskInfoRequest;
        requestStruct.reqTag = requestTag;
        // None of the three requests asks for cached data; each sends the login cookie built for
        // this call.
        requestStruct.needCacheData = false;
        requestStruct.header = new Hashtable<>();
        requestStruct.header.put("Cookie", buildCookie());

        // This center is the callback; the HTTP thread must be started before doRequest.
        GetRiskDataInfoRequest request = new GetRiskDataInfoRequest(HSRiskDataCallCenter.this);
        request.startHttpThread("getRiskInfoRequest");
        request.doRequest(requestStruct);

        requestUnit.request = request;

        // The unit is stored under the same tag written into reqTag, which onRequestComplete and
        // onReqeustFailed use for lookup.
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }

    // 获取风险提示条
    public int requestRiskStatus(BaseStockData stockData, int action, IGetRiskIndexDelegate delegate) {
        // Only stockData is checked here; a null delegate is allowed, and onRequestComplete then
        // skips the success call.
        if (null == stockData) {
            return -1;
        }

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;

        String baseUrl = DomainManager.INSTANCE.getHttpSaoleiDomain()
                + "/fcgi-bin/xg_yk_risk_status.fcgi?%s";
        String signKey = "YOUR_SIGN_KEY";

        // The time and device id are built into the template once, so the sent query and the
        // signed string carry identical values.
        long timeStamp = System.currentTimeMillis();
        String did = DeviceInfo.getInstance().getMid();

        String queryTemplate = "action=" + action
                + "&source=zxg"
                + "&stock_code=%s"
                + "&time=" + timeStamp
                + "&user_type=4"
                + "&_devId=" + did;

        String queryString = String.format(Locale.US, queryTemplate, stockData.mStockCode.toString(1));

        // 添加用于鉴权的校验参数
        queryString = buildSignedQuery(queryString, false);

        // 签名基于排序后的未填充模板计算
        String md5AuthQuery = buildSignedQuery(queryTemplate, true);
        md5AuthQuery += "&key=" + signKey;
        md5AuthQuery = String.format(Locale.US, md5AuthQuery, stockData.mStockCode.toString(1));
        String md5Sign = TPMD5.md5String(md5AuthQuery);
        if (null == md5Sign)
            return -1;

        // 添加签名
        queryString += "&sign=" + md5Sign.toLowerCase();

        String requestUrl = String.format(Locale.US, baseUrl, queryString);

        int requestTag = nextRequestId();

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = requestUrl;
        requestStruct.reqHashCode = requestCode_getRiskNoticeInfoRequest;
        requestStruct.reqTag = requestTag;
        requestStruct.needCacheData = false;
        requestStruct.header = new Hashtable<>();
        requestStruct.header.put("Cookie", buildCookie());

        GetRiskDataNoticeRequest request = new GetRiskDataNoticeRequest(HSRiskDataCallCenter.this);
        request.startHttpThread("getRiskNoticeInfoRequest");
        request.doRequest(requestStruct);

        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }

    /**
     * Sends no stock code, so baseQuery has no placeholder and feeds both the sent and the signed
     * query directly; the method returns -1 only when signing fails.
     */
    public int requestUserStatus(int action, IGetRiskIndexDelegate delegate) {
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;

        String baseUrl = DomainManager.INSTANCE.getHttpSaoleiDomain()
                + "/fcgi-bin/xg_risk_user_status.fcgi?%s";
        String signKey = "YOUR_SIGN_KEY";

        long timeStamp = System.currentTimeMillis();

        String baseQuery = "action=" + action
                + "&source=zxg"
                + "&time=" + timeStamp
                + "&user_type=4";

        // 添加用于鉴权的校验参数
        String queryString = buildSignedQuery(baseQuery, false);

        String md5AuthQuery = buildSignedQuery(baseQuery, true);
        md5AuthQuery += "&key=" + signKey;
        String md5Sign = TPMD5.md5String(md5AuthQuery);
        if (null == md5Sign)
            return -1;

        // 添加签名
        queryString += "&sign=" + md5Sign.toLowerCase();

        String requestUrl = String.format(Locale.US, baseUrl, queryString);

        int requestTag = nextRequestId();

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = requestUrl;
        requestStruct.reqHashCode = requestCode_getHsRiskNoticeInfoRequest;
        requestStruct.reqTag = requestTag;
        requestStruct.needCacheData = false;
        requestStruct.header = new Hashtable<>();
        requestStruct.header.put("Cookie", buildCookie());

        GetHsHqRiskDataNoticeRequest request = new GetHsHqRiskDataNoticeRequest(HSRiskDataCallCenter.this);
        request.startHttpThread("getHsRiskNoticeInfoRequest");
        request.doRequest(requestStruct);

        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }


    /**
     * Pairs an in-flight request with its caller; the delegate is held as Object and cast at
     * dispatch time.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the
     * instance lazily and exactly once.
     */
    private static class SingletonHolder { // 静态内部类持有单例
        private static HSRiskDataCallCenter instance = new HSRiskDataCallCenter();
    }

    private HSRiskDataCallCenter() {
    }

    /**
     * Each request method writes one of these into reqHashCode, and the callbacks switch on it to
     * pick the handling.
     */
    private static final int requestCode_getRiskInfoRequest = 10001;
    private static final int requestCode_getRiskNoticeInfoRequest = 10002;
    private static final int requestCode_getHsRiskNoticeInfoRequest = 10003;

    // 构建含登录信息的cookie
    private String buildCookie() {
        // Every cookie field starts as "anonymous" and is replaced only when the user is logged
        // in.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        boolean isLogin = loginComponent.isLoggedIn();
        String openId = "anonymous";
        String gOpenId = "anonymous";
        String accessToken = "anonymous";
        String fsKey = "anonymous";
        String appId = "anonymous";
        String type = "anonymous";

        if (isLogin)
            openId = loginComponent.getOpenId();
        if (loginComponent.isLoggedIn())
            gOpenId = loginComponent.getGOpenId(1);
        if (loginComponent.isLoggedIn())
            accessToken = loginComponent.getAccessToken();
        if (loginComponent.isLoggedIn())
            fsKey = loginComponent.getFsKey();
        if (loginComponent.isLoggedIn())
            appId = loginComponent.getAppId();
        if (loginComponent.isLoggedIn()) {
            // Login type 10 maps to "qq" and 11 maps to "wx"; any other type leaves "anonymous"
            // even for a logged-in user.
            switch (loginComponent.getLoginType()) {
                case 10:
                    type = "qq";
                    break;
                case 11:
                    type = "wx";
                    break;
                default:
                    break;
            }
        }

        // A logged-out user gets
        // "openid=anonymous;appid=anonymous;type=anonymous;accessToken=anonymous;gOpenid=anonymous;fskey=anonymous".
        return String.format("openid=%s;appid=%s;type=%s;accessToken=%s;gOpenid=%s;fskey=%s",
                openId, appId, type, accessToken, gOpenId, fsKey);
    }

    /**
     * Splits the query on "&", appends _appName, _appver, _md5mid and _ifChId, sorts if asked, and
     * rejoins with "&". For example, "a=1&b=2" unsorted becomes
     * "a=1&b=2&_appName=android&_appver=V&_md5mid=M&_ifChId=C". A null or empty query comes back
     * unchanged with no extra parameters, and any exception yields "".
     */
    private String buildSignedQuery(String orgQuery, boolean sort) {
        String query = orgQuery;
        if (orgQuery == null || orgQuery.length() <= 0) {
            return query;
        }

        try {
            String[] subStrs = orgQuery.split("&");
            List<String> finalStrs = new ArrayList<>();
            // Copies into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // add calls below would throw on it.
            finalStrs.addAll(Arrays.asList(subStrs));

            String appVersionKeyPair = "_appver=" + PConfigurationCore.sAppVersion;
            String appMidKeyPair = "_md5mid=" + DeviceInfo.getInstance().getMidMd5();
            String appIfChIdKeyPair = "_ifChId=" + PConfigurationCore.sChannelID;
            finalStrs.add("_appName=android");
            finalStrs.add(appVersionKeyPair);
            finalStrs.add(appMidKeyPair);
            finalStrs.add(appIfChIdKeyPair);

            //if sort is true do sort, else not do sort
            if (sort) {
                // Natural String order compares char codes, so '_' sorts before lowercase letters
                // and the underscore parameters lead; "_appName" precedes "_appver" because 'N' is
                // lower than 'v'.
                Collections.sort(finalStrs);
            }

            StringBuilder result = new StringBuilder();
            // The separator is skipped after the last element, so the result has no trailing "&".
            for (int i = 0; i < finalStrs.size(); i++) {
                result.append(finalStrs.get(i));
                if (i != finalStrs.size() - 1) {
                    result.append("&");
                }
            }

            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }


}
