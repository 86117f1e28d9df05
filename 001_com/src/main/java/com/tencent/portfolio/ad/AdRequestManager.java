/*
 * Lazily created singleton that sends ad requests for a list of ad-type codes and fans each result
 * out to registered callbacks. requestAdsWithStat joins the codes into a comma-separated ad_type
 * parameter and builds the URL on the operations domain. On success or failure, it calls each
 * registered callback whose accepts approves that same code list. A callback must be registered
 * before the response arrives to receive it.
 */
package com.tencent.portfolio.ad;

import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;

import java.util.ArrayList;

public class AdRequestManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AdRequestManager instance;

    /**
     * Replaced on every request, so it refers only to the most recent one.
     */
    private TPAsyncCommonRequest commonRequest;

    /**
     * A registered callback is held until unregisterCallBack removes it.
     */
    private ArrayList<AdRequestCallBack> callBacks = new ArrayList<>();

    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Joins with commas and no trailing separator; for example, [a, b, c] gives "a,b,c", and null
     * or an empty list gives "".
     */
    public static String joinParams(ArrayList<String> codes) {
        StringBuilder param = new StringBuilder();
        if (codes == null) {
            return param.toString();
        }
        for (int i = 0; i < codes.size(); i++) {
            param.append(codes.get(i));
            if (i != codes.size() - 1) {
                param.append(",");
            }
        }
        return param.toString();
    }

    public void registerCallBack(AdRequestCallBack callBack) {
        // contains uses equals, so an equal callback is not added twice and is notified at most
        // once per response.
        if (callBacks.contains(callBack)) {
            return;
        }
        callBacks.add(callBack);
    }

    public void unregisterCallBack(AdRequestCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * 发起广告请求
     *
     * @param annotationIds
     */
    public void requestAds(final ArrayList<String> annotationIds) {
        // The empty stat means no stat parameter is added to the URL.
        requestAdsWithStat("", annotationIds);
    }

    public void requestAdsWithStat(String stat, final ArrayList<String> annotationIds) {
        final String paramStr = joinParams(annotationIds);
        // An empty parameter is only reported; the request is still sent with an empty ad_type.
        if (TextUtils.isEmpty(paramStr)) {
            CBossReporter.reportEventName("ad_request_param_null");
        }

        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=1&channel=1&ad_type=" + paramStr + "&show_scene=";
        if (!TextUtils.isEmpty(stat)) {
            url = url + "&stat=" + stat;
        }

        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(url);

        commonRequest = new TPAsyncCommonRequest();
        // paramStr and annotationIds are final locals read by the callback, so filtering uses the
        // list given to this call.
        commonRequest.requestData(reqBaseStruct, AdResponseJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                AdResponseJson responseJson = (AdResponseJson) result;
                onAdResponse(responseJson, reqStruct);
            }

            /**
             * 接收到前端广告返回执行的操作
             * @param responseJson
             */
            public void onAdResponse(AdResponseJson responseJson, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                QLog.d("AdRequestManager", "requestAdInner commonRequestSuccess " + paramStr + "  " + reqStruct.responseDataStr);

                // Each response goes to every callback that accepts these codes, so several
                // listeners can share one request.
                for (AdRequestCallBack callBack : callBacks) {
                    if (callBack.accepts(annotationIds)) {
                        callBack.onAdLoaded(responseJson);
                    }
                }
            }

            @Override
            public void commonRequestFail(int errorType, int statusCode, String errorDesp, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // Failures use the same accepts filter, so only listeners interested in these
                // codes are told.
                for (AdRequestCallBack callBack : callBacks) {
                    if (callBack.accepts(annotationIds)) {
                        callBack.onRequestFail(errorType, statusCode, errorDesp, reqStruct);
                    }
                }
            }
        });
    }
}
