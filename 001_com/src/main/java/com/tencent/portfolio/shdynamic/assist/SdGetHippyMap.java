/*
 * Fetches the page map from the hippy server and caches it. The cached map JSON is read first, and
 * unless isUrlFetch is set, its sign is sent as map_sign along with the common params. The POST
 * runs through CHippyMapRequest. On completion the body is parsed in a background task, and a map
 * with at least one item is saved, the external map config is reloaded and the bundle manager's
 * lastRequestTime is set. The listener then gets onSuccess with the raw body. It gets onError for
 * a failed request, a background task that threw or was cancelled, or a request that was not sent.
 */
package com.tencent.portfolio.shdynamic.assist;

import android.content.Context;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.shdynamic.net.SHDRequest;
import com.tencent.portfolio.shdynamic.util.MsgBuilder;
import com.tencent.portfolio.shdynamic.util.SdBundleManager;
import com.tencent.sd.core.ext.SdIGetHippyMap;
import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyMap;
import com.tencent.sd.core.model.SdHippyMapItem;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class SdGetHippyMap implements SdIGetHippyMap {

    @Override
    public void fetchHippyMap(Context context, boolean isUrlFetch, boolean isFir, Callback listener) {
        // Only the application context is captured by the request callbacks below.
        final Context applicationContext = context.getApplicationContext();

        String cachedMap = SdHelper.getHippyMapJson(applicationContext);
        SdLog.debug("SdGetHippyMap","getHippyMap接口, 读取缓存中的map数据: " + cachedMap);

        Hashtable<String, String> postData = MsgBuilder.buildParams();
        // With isUrlFetch true, no sign is sent and the cached map is not parsed.
        if (!isUrlFetch) {
            TPSniffer.shared().recordLogForOther(" SdGetHippyMap将要请求map接口，缓存的map数据： " + cachedMap);

            SdHippyMap hippyMap = SdHippyMap.parse(cachedMap);
            // If SdHippyMap.parse returns null for the cached text, the request goes out without
            // map_sign.
            if (hippyMap != null) {
                String mapSign = hippyMap.sign;
                postData.put("map_sign", mapSign);
            }
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.postNamePair = postData;
        // The endpoint is the DomainManager hippy server plus /hippy-api/get-pagemap, which is
        // then passed through PMIGReport.combineUrl.
        requestStruct.url = String.format(DomainManager.INSTANCE.getHippyServer() + "/hippy-api/get-pagemap");
        requestStruct.url = PMIGReport.combineUrl(requestStruct.url);

        requestStruct.needCacheData = false;

        SdLog.debug("SdGetHippyMap", "请求getHippyMap接口, url：" + requestStruct.url + " postData: " + requestStruct.postNamePair);

        CHippyMapRequest getMapAsyncRequest = new CHippyMapRequest(new TPAsyncRequest.TPAsyncRequestCallback() {

            @Override
            public void onRequestComplete(final TPAsyncRequest.AsyncRequestStruct resultStruct) {
                // Parsing and saving run in a background task rather than in the request callback;
                // the listener is called from its onCompletion.
                TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<String>() {

                    @Override
                    protected String doWork() throws Exception {
                        String resopnseData = resultStruct.responseDataStr;
                        TPSniffer.shared().recordLogForOther(" SdGetHippyMap成功 " + resopnseData);

                        SdLog.debug("SdGetHippyMap", "getHippyMap接口, 成功 resopnseData: " + resopnseData);
                        SdHippyMap hippyMap = SdHippyMap.parse(resopnseData);
                        // A body that parses to null is not saved, yet it is still returned from
                        // doWork and reported through onSuccess.
                        if (hippyMap != null) {
                            List<SdHippyMapItem> items = hippyMap.items;
                            // An empty or missing item list is not saved, so the stored map and
                            // its sign stay as they were; this case also ends in onSuccess.
                            if (items != null && items.size() > 0) {
                                SdLog.debug("SdGetHippyMap","getHippyMap接口, 存储获取到的 Hippy Map 配置");
                                // The save result is only logged; the config reload and the
                                // lastRequestTime update run whichever way it went.
                                boolean success = SdHelper.saveHippyMap(applicationContext, resopnseData);
                                SdMapCfgHelper.loadExternalMapConfig(applicationContext);
                                TPSniffer.shared().recordLogForOther(" SdGetHippyMap保存map数据结果： " + (success ? "成功" : "失败"));
                                // lastRequestTime is set only by fetches that brought at least one
                                // item.
                                SdBundleManager.getInstance().lastRequestTime = System.currentTimeMillis();
                            } else {
                                SdLog.debug("SdGetHippyMap","getHippyMap接口, 没有新数据");
                            }
                        }
                        return resopnseData;
                    }

                    @Override
                    protected void onCompletion(String data, Throwable exception, boolean isCancelled) {
                        // onError is called when doWork threw or was cancelled.
                        if (listener != null) {
                            if (isCancelled) {
                                listener.onError("cancelled");
                            } else if (exception != null) {
                                listener.onError(String.valueOf(exception));
                            } else {
                                listener.onSuccess(data);
                            }
                        }
                    }
                });
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct resultStruct) {
                TPSniffer.shared().recordLogForOther(" SdGetHippyMap接口失败 " + resultStruct.responseDataStr);

                SdLog.debug("SdGetHippyMap", "getHippyMap接口 请求失败 onReqeustFailed " +
                        " http状态码: " + resultStruct.responseCode +
                        " 网络层错误码: " + resultStruct.connectionCode +
                        " 数据层错误码: " + resultStruct.requestCode +
                        " header: " + resultStruct.responseHeaderStr +
                        " body: " + resultStruct.responseDataStr);

                // Starts from SHDRequest.buildFailData and adds the response header and body; the
                // listener receives the map's toString text.
                HashMap<String, Object> errorInfo = SHDRequest.buildFailData(resultStruct);
                errorInfo.put("responseHeaderStr", resultStruct.responseHeaderStr);
                errorInfo.put("resopnseData", resultStruct.responseDataStr);
                if (listener != null) {
                    listener.onError(errorInfo.toString());
                }
            }
        });

        // The HTTP thread must be started before doRequest; a false result is logged and reported
        // to the listener as an error.
        getMapAsyncRequest.startHttpThread("CHippyMapRequest");
        if (!getMapAsyncRequest.doRequest(requestStruct)) {
            SdLog.debug("SdGetHippyMap", "getHippyMap接口请求未发送成功");
            if (listener != null) {
                listener.onError("getHippyMap request not sent");
            }
        }
    }
}
