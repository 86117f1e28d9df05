/*
 * A JS bridge adapter for the "getCode" action. It asks TransactionCallCenter for a temporary
 * login code tied to the host of the current WebView URL and returns the JSON result to the page
 * callback whose name is passed in params. Results come from
 * TransationJSUtil.generateLoginCodeInfo, with a fixed fail JSON used when it returns null. The id
 * of the latest request is kept so that request can be cancelled when a new one starts or the
 * adapter is destroyed.
 */
package com.tencent.portfolio.jsBridgeH5Adapter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.funch5module.adapter.H5JsbridgeBaseAdapter;
import com.example.funch5module.adapter.H5JsbridgeConstant;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;

import org.json.JSONObject;

public class H5TransactionCodeAdapterImpl extends H5JsbridgeBaseAdapter {

    /**
     * -1 means no request is being tracked. Otherwise this holds the id returned by
     * executeGetLoginCode.
     */
    private int loginCodeRequestId = -1;

    /**
     * @param action e.g. getCode
     */
    @Override
    public boolean canInvokeHandle(String action) {
        if ("getCode".equals(action)) {
            return true;
        }

        return false;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void destroy() {
        super.destroy();
        //取消未完成的临时令牌请求
        if (loginCodeRequestId >= 0) {
            // Cancels the pending request and resets the id, so a repeated destroy does not cancel
            // it twice.
            TransactionCallCenter.shared().cancelGetLoginCode(loginCodeRequestId);
            loginCodeRequestId = -1;
        }
    }

    @Override
    public void invokeHandler(String context, final String action, final String params, String success) {
        //如果很低级的错误 直接return 出去了，callbackToWebview 不调用，H5页面端就会接受不到。
        String jsonTemp = H5JsbridgeConstant.buildResult("fail", "invalid params", null);
        // For empty params the page gets a fail result at once, using the action name as the
        // callback name.
        if (TextUtils.isEmpty(params)){
            callbackToWebview(action,jsonTemp);
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // params is used as is, as the name of the JavaScript callback, not parsed as
                // JSON.
                if ("getCode".equals(action)) {
                    requestLoginCode(params);
                }
            }
        });
    }

    /**
     * When the page URL has no host, the page gets an immediate failure built with null data and
     * code -1, and nothing is requested.
     */
    private void requestLoginCode(final String callbackName) {
        String url = extractHost(getCurrentWebview().getUrl());

        if (TextUtils.isEmpty(url)) {
            // Only mValue from this object is sent. The tag and callback name are filled in but
            // not used in this method.
            TradeMiddleData data = new TradeMiddleData();
            data.mTag = "trade_get_login_code";
            JSONObject jsonObject = TransationJSUtil.generateLoginCodeInfo(null, -1);
            if (null == jsonObject) {
                data.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
            } else {
                data.mValue = jsonObject.toString();
            }
            data.mCallBackName = callbackName;

            callbackToWebview(callbackName, data.mValue);

            return;
        }

        //取消之间可能有的操作
        if (loginCodeRequestId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(loginCodeRequestId);
        }

        //向业务请求临时令牌
        loginCodeRequestId = TransactionCallCenter.shared()
                .executeGetLoginCode(new GetLoginCodeDelegate() {
                    @Override
                    public void onGetLoginCodeComplete(LoginCodeData data, boolean isSuccess, long hsRequestId) {
                        // When the delegate reports completion without data, the page gets no
                        // callback at all.
                        if (null == data) {
                            return;
                        }

                        TradeMiddleData middleData = new TradeMiddleData();
                        middleData.mTag = "trade_get_login_code";
                        middleData.mCallBackName = callbackName;
                        JSONObject value = TransationJSUtil.generateLoginCodeInfo(data, 0);
                        // The log records only whether a value was produced, never the value
                        // itself.
                        QLog.d("H5JsbridgeBaseAdapter", "value generate is " + (null == value ? "null" : "[hidden]"));
                        if (null == value) {
                            middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                        } else {
                            middleData.mValue = value.toString();
                        }

                        callbackToWebview(callbackName, middleData.mValue);
                    }

                    @Override
                    public void onGetLoginCodeFailed(int requestId, int hsRequestId, int errCode, String errInfo) {
                        TradeMiddleData data = new TradeMiddleData();
                        data.mTag = "trade_get_login_code";
                        // The service error code is passed on, so the page can tell failures
                        // apart. The fixed payload with err_code -1 is used only when no JSON can
                        // be built.
                        JSONObject value = TransationJSUtil.generateLoginCodeInfo(null, errCode);
                        if (null == value) {
                            data.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                        } else {
                            data.mValue = value.toString();
                        }
                        data.mCallBackName = callbackName;

                        callbackToWebview(callbackName, data.mValue);
                    }
                }, url);
    }

    /**
     * Returns "" for an empty URL or when parsing throws. Uri.getHost can return null, for example
     * for a relative path with no authority; the TextUtils.isEmpty check in requestLoginCode
     * treats that the same as "".
     */
    private String extractHost(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                host = Uri.parse(url).getHost();
            }
        } catch (Exception ignored) {
        }
        return host;
    }
}
