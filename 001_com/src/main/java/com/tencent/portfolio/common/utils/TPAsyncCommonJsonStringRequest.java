/*
 * Request that acts as its own TPAsyncRequest callback and hands back the raw response string. The
 * constructor starts a worker thread, and requestData sends the struct built by a TPReqBaseStruct.
 * On that thread the body's code and msg are read into fields, and the unchanged string is
 * returned. Completion or failure is forwarded to the caller's callback, and the worker thread is
 * stopped after either one.
 */
package com.tencent.portfolio.common.utils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回JSON字符串
 */
public class TPAsyncCommonJsonStringRequest<T> extends TPAsyncRequest implements TPAsyncRequest.TPAsyncRequestCallback {
    private static final String TAG = "TPAsyncCommonRequest";
    /**
     * Stays -1, with mMsg empty, until a response body has been parsed; the failure callback
     * reports whatever these hold.
     */
    int mCode = -1;
    String mMsg = "";
    private TPAsyncCommonJsonStringRequestCallback mRequestCallback = null;

    public TPAsyncCommonJsonStringRequest() {
        super(null);
        // The thread is named after the current time in milliseconds.
        startHttpThread(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The delegate and callback are stored before doRequest, so a result can't arrive before they
     * are set; returns whatever doRequest returns.
     */
    public boolean requestData(TPReqBaseStruct reqMsg, TPAsyncCommonJsonStringRequestCallback callback) {
        boolean flag = false;
        //将请求信息保存至request
        TPAsyncRequest.AsyncRequestStruct request = reqMsg.getRequestStructData();
        //设置回调
        this.setRequestDelegate(this);
        //保存回调
        this.mRequestCallback = callback;
        //向服务器发出请求
        flag = this.doRequest(request);
        //返回结果
        return flag;
    }

    @Override
    public Object inThreadParseResponseData(int callBackCode, String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            mMsg = jsonObject.optString("msg");
            // optInt yields 0 when "code" is missing or not a number.
            mCode = jsonObject.optInt("code");
            switch (mCode) {
                case 0:
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // On a body that is not JSON, mCode and mMsg keep their earlier values, and the raw
            // string is still returned.
            reportException(e);
        }

        return responseStr;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.mRequestCallback != null) {
            // Success is reported even when the body's code is non-zero; the caller has to check
            // the code itself.
            mRequestCallback.commonJsonStringRequestSuccess(reqStruct.reqResultObj, reqStruct);
        }
        this.stop_working_thread();

    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.mRequestCallback != null) {
            // Passes the connection code together with the last parsed code and msg, which are -1
            // and empty if nothing was parsed.
            mRequestCallback.commonJsonStringRequestFail(reqStruct.connectionCode, mCode, mMsg, reqStruct);
        }
        this.stop_working_thread();

    }

    public interface TPAsyncCommonJsonStringRequestCallback<T> {
        void commonJsonStringRequestSuccess(T data, TPAsyncRequest.AsyncRequestStruct request);

        void commonJsonStringRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct request);
    }
}
