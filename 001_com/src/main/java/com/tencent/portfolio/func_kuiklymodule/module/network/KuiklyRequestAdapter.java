/*
 * Bridges TPAsyncRequest callbacks to a Kotlin Function1 by turning each outcome into a parameter
 * map. Both paths send success, errorMsg, headerFields and statusCode, and only the success path
 * adds data. After a successful callback, the body is optionally written to the cache under
 * cacheKey.
 */
package com.tencent.portfolio.func_kuiklymodule.module.network;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.cache.CacheUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class KuiklyRequestAdapter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * May be null, in which case both paths skip invoke but still run the rest of their steps.
     */
    private final MyKuiklyRenderCallback callback;
    private final boolean needCache;
    private final String cacheKey;

    /**
     * cacheKey is also what gets logged as the url. Caching happens only when isNeedCache is true
     * and the key is non-empty.
     */
    public KuiklyRequestAdapter(MyKuiklyRenderCallback callback, String cacheKey, boolean isNeedCache) {
        this.callback = callback;
        this.needCache = isNeedCache;
        this.cacheKey = cacheKey;
        QLog.d("KuiklyRequestAdapter", "请求 请求信息 url：" + cacheKey + " isNeedCache: ");
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestData) {
        // reqResultObj holds whatever the request's parse step returned. For KuiklyRequest that is
        // the raw body String, and any other type would fail this cast.
        String result = (String) requestData.reqResultObj;
        QLog.d("KuiklyRequestAdapter", "请求 请求成功 onRequestComplete  http状态码: "
                + requestData.responseCode
                + " 网络层错误码: " + requestData.connectionCode
                + " 数据层错误码: " + requestData.requestCode
                + " header: " + requestData.responseHeaderStr
                + " body: " + result);

        HashMap<String, Object> params = new HashMap<>();
        params.put("data", result);
        // success is an Integer, 1 here and 0 on failure, while statusCode is a String, so a 200
        // response becomes "200".
        params.put("success", 1);
        params.put("errorMsg", "");
        params.put("headerFields", requestData.responseHeaderStr);
        params.put("statusCode", "" + requestData.responseCode);

        if (this.callback != null) {
            this.callback.invoke(params);
        }
        // Caching runs after the callback, so a callback that throws stops the write.
        cacheResponse(result);
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestData) {
        QLog.d("KuiklyRequestAdapter", "请求 请求失败 onReqeustFailed  http状态码: "
                + requestData.responseCode
                + " 网络层错误码: " + requestData.connectionCode
                + " 数据层错误码: " + requestData.requestCode
                + " header: " + requestData.responseHeaderStr
                + " body: " + requestData.responseDataStr);

        HashMap<String, Object> params = new HashMap<>();
        // The failure map has no data key, takes its errorMsg from mErrorMsg, and is never cached.
        params.put("success", 0);
        params.put("errorMsg", requestData.mErrorMsg);
        params.put("headerFields", requestData.responseHeaderStr);
        params.put("statusCode", "" + requestData.responseCode);

        if (this.callback != null) {
            this.callback.invoke(params);
        }
    }

    /**
     * Alias type for a Kotlin function taking one Object; invoke receives the params HashMap, and
     * its Unit result is ignored.
     */
    public interface MyKuiklyRenderCallback extends Function1<Object, Unit> {
    }

    private void cacheResponse(String result) {
        // TextUtils.isEmpty treats a null key and an empty key alike, so both skip caching.
        if (needCache && !TextUtils.isEmpty(cacheKey)) {
            CacheUtils.putCache(PConfigurationCore.sApplicationContext, cacheKey, result);
        }
    }
}
