/*
 * Passes TPAsyncRequest results on to an SdCallback. On success it resolves with a map of body,
 * headers, status code and isFromCache false, then caches the body under the URL if caching was
 * asked for. On failure it rejects with the map built by SHDRequest.buildFailData.
 */
package com.tencent.portfolio.shdynamic.net;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.shdynamic.cache.CacheUtils;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;

import java.util.HashMap;

public class SHDRequestAdapter implements TPAsyncRequest.TPAsyncRequestCallback {

    private final String tag = getClass().getSimpleName();
    private boolean needCache; // 是否需要缓存
    private String url;
    private SdCallback callback;


    public SHDRequestAdapter(SdCallback callback, String url, boolean needCache) {
        this.callback = callback;
        this.needCache = needCache;
        this.url = url;
        SdLog.debug(tag, "请求 请求信息 url：" + url + " isNeedCache: ");

    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct data) {
        // reqResultObj is assumed to hold a String; any other type would throw ClassCastException
        // here.
        String respStr = (String) data.reqResultObj;
        SdLog.debug(tag, "请求 请求成功 onRequestComplete  http状态码: " +
                data.responseCode + " 网络层错误码: " + data.connectionCode +
                " 数据层错误码: " + data.requestCode + " header: " + data.responseHeaderStr + " body: " + respStr);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("body", respStr);
        map.put("isFromCache", false);
        map.put("headers", data.responseHeaderStr);
        // The status code is sent as a string, so 200 becomes "200".
        map.put("statusCode", "" + data.responseCode);
        // With a null callback the result is dropped, but the body is still cached below.
        if (callback != null) {
            callback.resolve(map);
        }

        // The cache write runs after resolve, so the caller has the result before the body is
        // stored.
        saveToCache(respStr);
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct data) {
        String respStr = (String) data.reqResultObj;
        SdLog.debug(tag, "请求 请求失败 onReqeustFailed  http状态码: " +
                data.responseCode + " 网络层错误码: " + data.connectionCode +
                " 数据层错误码: " + data.requestCode + " header: " + data.responseHeaderStr + " body: " + data.responseDataStr);
        HashMap<String, Object> failData = SHDRequest.buildFailData(data);
        if (callback != null) {
            callback.reject(failData);
        }

    }

    /**
     * 存入缓存
     */
    private void saveToCache(String data) {
        // Nothing is cached unless caching was requested and the URL, which serves as the cache
        // key, is non-empty.
        if (!needCache || TextUtils.isEmpty(url)) {
            return;
        }
        CacheUtils.putCache(PConfigurationCore.sApplicationContext, url, data);
    }


}
