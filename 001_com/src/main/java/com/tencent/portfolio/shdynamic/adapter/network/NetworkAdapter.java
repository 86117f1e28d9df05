/*
 * Serves HTTP requests from the script layer, each given as a map of url, method, headers, body,
 * cacheTime and options. request validates the map and, when options is present and cacheTime is
 * positive, answers from the local cache if the cache holds a non-empty entry; otherwise it falls
 * through to performRequest. performRequest builds a TPAsyncRequest structure and hands it to
 * SHDRequest. The SHDRequestAdapter carries the callback, the url and whether the response should
 * be cached, so the network result is delivered there rather than in this class.
 */
package com.tencent.portfolio.shdynamic.adapter.network;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.shdynamic.cache.CacheUtils;
import com.tencent.portfolio.shdynamic.net.SHDRequest;
import com.tencent.portfolio.shdynamic.net.SHDRequestAdapter;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.network.adapter.SdHttpAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

/**
 * 网络管理类
 */
public class NetworkAdapter implements SdHttpAdapter {

    /**
     *  dataMap 字段：url、method、headers、body、cacheTime（大于 0 且带 options 时先读缓存）、options
     */
    @Override
    public void request(HashMap<String, Object> dataMap, SdCallback callback) {
        SdLog.debug("NetworkAdapter", "hippy请求 发送sendRequest: " + (dataMap != null ? dataMap.toString() : "--" ));

        if (dataMap == null) {
            callback.reject("invalid request param");
            return;
        }
        // The null check has to come before String.valueOf, which would otherwise turn a missing
        // url into the non-empty text "null" and let it pass the isEmpty test below.
        if(dataMap.get("url")==null){
            callback.reject("no valid url for request");
            return;
        }
        String url = String.valueOf(dataMap.get("url"));
        if(dataMap.get("method")==null){
            callback.reject("no valid url for request");
            return;
        }
        String method = String.valueOf(dataMap.get("method"));
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            callback.reject("no valid url for request");
            return;
        }
        // Only a HashMap counts as options; any other type turns caching off for this call.
        HashMap<String, Object> options = toHashMap(dataMap.get("options"));

        if (options != null) {
            int cacheTime=0;
            if(dataMap.get("cacheTime")!=null){
                // cacheTime must be a Number. Any other type throws ClassCastException out of
                // request, since nothing here catches it.
                cacheTime=((Number)dataMap.get("cacheTime")).intValue();
            }
            // Example: with options present and cacheTime 300, the cache is checked. A hit
            // resolves at once with the cached body and isFromCache true; a miss performs the
            // request with isSaveCache true. A cacheTime of 0 or none skips the cache and does not
            // ask for the response to be stored.
            if(cacheTime > 0 ){
                String cacheResult = CacheUtils.getCache(PConfigurationCore.sApplicationContext, url,cacheTime);
                if(!TextUtils.isEmpty(cacheResult)){
                    SdLog.debug("NetworkAdapter", "hippy请求 使用缓存 cache： " + cacheResult );
                    HashMap resultSuc=new HashMap();
                    resultSuc.put("body",cacheResult);
                    resultSuc.put("isFromCache",true);
                    callback.resolve(resultSuc);
                }else {
                    performRequest(dataMap,callback,true);
                }
            }else {
                performRequest(dataMap,callback,false);
            }
        } else {
            performRequest(dataMap,callback,false);
            return;
        }

    }



    private void performRequest(HashMap<String, Object> dataMap, SdCallback callback, boolean isSaveCache) {
        if (dataMap == null) {
            callback.reject("invalid request param");
            return;
        }
        String url = String.valueOf(dataMap.get("url"));
        String method = String.valueOf(dataMap.get("method"));
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            callback.reject("no valid url for request");
            return;
        }
        // Headers and body are used only when given as a HashMap, since toHashMap gives null for
        // anything else. The result of SdUtil.toStringMap is cast to a HashMap of strings.
        HashMap<String, String> header = (HashMap<String, String>) SdUtil.toStringMap(toHashMap(dataMap.get("headers")));
        HashMap<String, String> body = (HashMap<String, String>) SdUtil.toStringMap(toHashMap(dataMap.get("body")));
        HashMap<String, Object> options = toHashMap(dataMap.get("options"));

        // isWithUserInfo is read but currently has no effect on the request
        if (options != null && options.get("isWithUserInfo") != null) {
            boolean isWithUserInfo=((Boolean) options.get("isWithUserInfo")).booleanValue();
        }

        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = url;
        // combineUrl is applied at most once: a url that isCombineUrl already accepts is left as
        // it is.
        if (!PMIGReport.isCombineUrl(request.url)) {
            request.url = PMIGReport.combineUrl(request.url);
        }

        // The entries are copied into a Hashtable for the request struct, and Hashtable throws
        // NullPointerException on a null key or value. An empty or missing map leaves
        // request.header unset.
        if (header != null && header.values().size() != 0) {
            Hashtable<String, String> headerParam = new Hashtable<>();
            Set<String> headerKeySet = header.keySet();
            for (String key : headerKeySet) {
                headerParam.put(key, header.get(key));
            }
            request.header = headerParam;
        }

        // Body pairs go into postNamePair only when there are some, and the same Hashtable copy
        // rules apply.
        if (body != null && body.values().size() != 0) {
            Hashtable<String, String> postParam = new Hashtable<>();
            Set<String> paramKeySet = body.keySet();
            for (String key : paramKeySet ) {
                postParam.put(key, body.get(key));
            }
            request.postNamePair = postParam;
        }
        // The adapter gets the url as passed in, before combineUrl, together with isSaveCache, and
        // owns the callback from here on.
        SHDRequestAdapter hippyRequestAdapter=new SHDRequestAdapter(callback,url,isSaveCache);
        SHDRequest hippyRequest = new SHDRequest(hippyRequestAdapter);
        hippyRequest.doRequest(request);
    }

    /**
     * Returns the argument only when it is a HashMap, subclasses included; null and other Map
     * types give null.
     */
    private HashMap<String, Object> toHashMap(Object paramObj) {
        if (paramObj instanceof HashMap) {
            return (HashMap<String, Object>) paramObj;
        }
        return null;
    }
}
