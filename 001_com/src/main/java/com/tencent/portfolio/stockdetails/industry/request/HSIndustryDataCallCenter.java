/*
 * A singleton that builds, signs and tracks industry data requests and routes each result to the
 * caller's delegate. requestIndustryData builds the query, appends fixed client fields and signs a
 * sorted copy with MD5. It then attaches the login cookie, starts a GetIndustryDataRequest and
 * stores it with its delegate in requestUnits, under a fresh id that also serves as the request
 * tag. The completion and failure callbacks look up that id, remove the unit (except for cached
 * results), notify the delegate and stop the worker thread. cancelRequest removes the unit early,
 * so any later callback finds nothing.
 */
package com.tencent.portfolio.stockdetails.industry.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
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

public class HSIndustryDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    public interface IGetIndustryDataDelegate {
        // 获取到行业数据。Object数据类型见GetIndustryDataRequest中inThreadParseResponseData方法的定义
        void onDataReceived(Object data);

        /**
         * fromCache carries the struct's oriCache flag; the failure path removes the unit and
         * clears the delegate, so this fires at most once per request.
         */
        void onDataFailed(int connectionCode, int requestCode, boolean fromCache);
    }

    /**
     * Pairs a running request with the delegate to notify; the delegate is stored as Object and
     * cast back when a callback fires.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }

    /**
     * Next request id: it starts at 0, rises by one per issued request, and is also sent as reqTag
     * so callbacks can match their unit.
     */
    private int requestCounter = 0;
    /**
     * Requests in flight, keyed by id; an entry leaves on cancel, on failure, or on a non-cached
     * completion.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();

    public static HSIndustryDataCallCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and JVM
     * class initialization runs that creation once.
     */
    private static class SingletonHolder {
        private static HSIndustryDataCallCenter INSTANCE = new HSIndustryDataCallCenter();
    }

    private HSIndustryDataCallCenter() {

    }

    /**
     * 生成新的请求id
     * @return 请求id
     */
    private int generateRequestId() {
        // Post-increment returns the current value, so the first id is 0 and the next is 1.
        return requestCounter++;
    }

    /**
     * 取消一个请求
     * @param requetId 请求id
     */
    public void cancelRequest(int requetId) {
        // Removing the unit first means a result that arrives after cancel finds no unit and is
        // dropped; an unknown id does nothing.
        RequestUnit unit = requestUnits.remove(requetId);

        if (unit != null) {
            if (unit.request != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.delegate = null;
        }
    }

    /**
     * Returns the id to pass to cancelRequest, or -1 when stock or delegate is null or the digest
     * is null; the delegate is called later from the callbacks below.
     */
    public int requestIndustryData(BaseStockData stock, int level, IGetIndustryDataDelegate delegate) {
        if (delegate == null || stock == null) {
            return -1;
        }

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        String url = DomainManager.INSTANCE.getBiShengServer() + "/fcgi-bin/xg_related_plates.fcgi?%s";
        long ts = System.currentTimeMillis() / 1000;
        // exchange is always 12, and time is the current Unix time in seconds.
        String fmt = "exchange=%d&plate_code=%s&plate_level=%d&source=zxg&time=%d&user_type=4";
        String stockCode = stock.mStockCode.toString(10);
        String param = String.format(Locale.US, fmt, 12, stockCode, level, ts);
        // 在对param做md5加密之前需要在后面附上很多字段
        String realParam = buildSignedParams(String.format(Locale.US, param, stockCode), false);

        // The signed copy is sorted, and '_' orders before lowercase letters, giving _appName,
        // _appver, _ifChId, _md5mid, exchange, plate_code, plate_level, source, time, user_type;
        // &key then goes on last.
        String md5Param = buildSignedParams(param, true);
        String key = "YOUR_SIGN_KEY";
        md5Param = md5Param + "&key=" + key;
        md5Param = String.format(Locale.US, md5Param, stockCode);
        // The lowercased MD5 of the sorted string plus key becomes the sign field; a null digest
        // returns -1 before any id is consumed.
        String md5Sign = TPMD5.md5String(md5Param);
        if (md5Sign == null) {
            return -1;
        }
        realParam = realParam + "&sign=" + md5Sign.toLowerCase();

        // The full query replaces the single %s at the end of the URL.
        url = String.format(Locale.US, url, realParam);
        final int reqCode = generateRequestId();

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = url;
        // Both callbacks act only when reqHashCode is 10001, the value set here.
        requestStruct.reqHashCode = 10001;
        // The id travels as reqTag so onRequestComplete and onReqeustFailed can find this unit.
        requestStruct.reqTag = reqCode;
        requestStruct.needCacheData = false; // 不需要缓存数据
        requestStruct.header = new Hashtable<>();
        // 传递用户登录的cookie
        requestStruct.header.put("Cookie", buildLoginCookie());

        GetIndustryDataRequest req = new GetIndustryDataRequest(this);
        // Each request gets its own worker thread, which is stopped in the callbacks or in
        // cancelRequest.
        req.startHttpThread("getIndustryDataRequest");
        req.doRequest(requestStruct);

        unit.request = req;
        // The unit is registered under the id, and the id is returned so the caller can cancel.
        requestUnits.put(reqCode, unit);
        return reqCode;
    }

    /**
     * 构造用户登录的cookie信息用于传到服务端
     * @return cookie字符串
     */
    private String buildLoginCookie() {
        String loginInfo = "";
        LoginComponent loginProto = ModuleManager.getModule(LoginComponent.class);
        String close = "anonymous";
        // When logged out, every value here, and type below, becomes "anonymous".
        String openId = loginProto.isLoggedIn() ? loginProto.getOpenId() : close;
        String gOpenId = loginProto.isLoggedIn() ? loginProto.getGOpenId(1) : close;
        String extAccessToken = loginProto.isLoggedIn() ? loginProto.getAccessToken() : close;
        String fskey = loginProto.isLoggedIn() ? loginProto.getFsKey() : close;
        String appId = loginProto.isLoggedIn() ? loginProto.getAppId() : close;
        // Even when logged in, type stays "anonymous" for any login type other than 10 (qq) and 11
        // (wx).
        String type = close;
        if (loginProto.isLoggedIn()) {
            int loginType = loginProto.getLoginType();
            if (loginType == 10) {
                type = "qq";
            }

            if (loginType == 11) {
                type = "wx";
            }
        }

        // Produces semicolon-separated pairs, e.g.
        // openid=anonymous;appid=anonymous;type=anonymous;accessToken=anonymous;gOpenid=anonymous;fskey=anonymous
        // when logged out.
        loginInfo += "openid=" + openId +
                ";" + "appid=" + appId +
                ";" + "type=" + type +
                ";" + "accessToken=" + extAccessToken +
                ";" + "gOpenid=" + gOpenId +
                ";" + "fskey=" + fskey;

        return loginInfo;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        int requestCode = (int) requestStruct.reqTag;
        RequestUnit matchedItem = null;
        // Both branches read the unit; only a non-cached result removes it.
        if (requestStruct.oriCache) {
            // 对于缓存数据，则不能认为这个请求已经被处理完了
            matchedItem = requestUnits.get(requestCode);
        } else {
            matchedItem = requestUnits.get(requestCode);
            requestUnits.remove(requestCode);
        }

        // Ids that were cancelled or already finished end up here and are ignored.
        if (matchedItem == null) {
            return;
        }

        // reqResultObj is passed to the delegate unchanged.
        if (requestStruct.reqHashCode == 10001) {
            // 行业数据请求成功
            if (matchedItem.delegate != null) {
                ((IGetIndustryDataDelegate) matchedItem.delegate).onDataReceived(requestStruct.reqResultObj);
            }
            if (matchedItem.request != null) {
                matchedItem.request.stop_working_thread();
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        int requestCode = (int) requestStruct.reqTag;
        // Failure removes the unit whether or not the result came from cache, so no later callback
        // for this id reaches the delegate.
        RequestUnit matchedItem = requestUnits.get(requestCode);
        requestUnits.remove(requestCode);

        if (matchedItem == null) {
            return;
        }

        if (requestStruct.reqHashCode == 10001) {
            if (matchedItem.delegate != null) {
                ((IGetIndustryDataDelegate) matchedItem.delegate).onDataFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode,
                        requestStruct.oriCache
                );
                matchedItem.delegate = null;
            }

            matchedItem.request.stop_working_thread();
        }
    }

    /**
     * Splits on &, appends _appName, _appver, _md5mid and _ifChId, optionally sorts in natural
     * String order, and rejoins with &. Null or empty input is returned unchanged, and any
     * exception gives an empty string.
     */
    private String buildSignedParams(String originalParam, boolean needSort) {
        if (originalParam == null || originalParam.length() <= 0) {
            return originalParam;
        }

        String encryptedString = "";
        try {
            String []paramStrings = originalParam.split("&");
            List<String> paramList = new ArrayList<String>();
            paramList.addAll(Arrays.asList(paramStrings));
            // 添加固定的字段
            String appVer = "_appver=" + PConfigurationCore.sAppVersion;
            String midMd5 = "_md5mid=" + DeviceInfo.getInstance().getMidMd5();
            String ifChId = "_ifChId=" + PConfiguration.sChannelID;
            String appName = "_appName=android";
            paramList.add(appName);
            paramList.add(appVer);
            paramList.add(midMd5);
            paramList.add(ifChId);
            if (needSort) {
                Collections.sort(paramList);
            }

            // Joins without a trailing separator: for [a, b] the result is a&b.
            for (int i = 0; i < paramList.size(); ++i) {
                encryptedString += paramList.get(i);
                if (i != paramList.size() - 1) {
                    encryptedString += "&";
                }
            }
        } catch (Exception e) {
            encryptedString = "";
        }

        return encryptedString;
    }

}
