/*
 * Sends a request built from a TPReqBaseStruct and hands the raw reply text to a caller's
 * callback. sendJsonRequest adds a fixed query parameter to the URL, registers this object as its
 * own delegate and starts the request. On the worker thread, inThreadParseResponseData records the
 * reply's code and msg and returns the text unchanged. onRequestComplete or onReqeustFailed then
 * calls the callback and afterwards calls stop_working_thread on the thread the constructor
 * started.
 */
package com.tencent.portfolio.connect;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TPAsyncCommonJsonStringRequest extends TPAsyncRequest implements TPAsyncRequest.TPAsyncRequestCallback{

    /**
     * Code read from the reply; it stays -1 if the reply is not a JSON object. onReqeustFailed
     * passes this value as request_code.
     */
    int responseCode = -1;
    String responseMsg = "";

    public interface TPAsyncCommonJsonStringRequestCallback {
        void onJsonRequestSuccess(Object reqResultObj, AsyncRequestStruct reqStruct);
        void onJsonRequestFailed(int connection_code, int request_code, String request_data, AsyncRequestStruct reqStruct);
    }

    private TPAsyncCommonJsonStringRequestCallback callback = null;

    public TPAsyncCommonJsonStringRequest()
    {
        super(null);
        // Each instance starts its own HTTP thread here, before any request is sent.
        startHttpThread(String.valueOf(System.currentTimeMillis()));
    }

    public boolean sendJsonRequest(TPReqBaseStruct reqStruct, TPAsyncCommonJsonStringRequestCallback callback)
    {
        AsyncRequestStruct asyncReq = reqStruct.buildRequest();
        // The separator depends on the URL, so a?x=1 becomes a?x=1&hunheshiType=shy and a bare a
        // becomes a?hunheshiType=shy.
        if (asyncReq.url.contains("?")) {
            asyncReq.url = asyncReq.url + "&hunheshiType=shy";
        }
        else{
            asyncReq.url = asyncReq.url + "?hunheshiType=shy";
        }
        // The delegate and callback must both be set before doRequest, since the reply comes back
        // through them.
        setRequestDelegate(this);
        this.callback = callback;

        return this.doRequest(asyncReq);
    }

    @Override
    public Object inThreadParseResponseData(int iresponse_code, String response_data) {

        try{
            JSONObject response = new JSONObject(response_data);
            responseMsg = response.optString("msg");
            // optInt gives 0 when the key is absent, which the failure path then reports as the
            // request code.
            responseCode = response.optInt("code");
        } catch (JSONException e) {
            reportException(e);
        }

        // The reply text is returned unchanged whether or not JSON parsing succeeded.
        Object responseModel = response_data;
        return responseModel;
    }


    //TPAsyncRequestCallback delegate method.
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.callback != null) {
            callback.onJsonRequestSuccess(reqStruct.reqResultObj, reqStruct);
        }
        this.stop_working_thread();
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {

        if (this.callback != null) {
            // Passes the code parsed from the reply rather than an HTTP status, and the struct's
            // error message as request_data.
            callback.onJsonRequestFailed(reqStruct.connectionCode, responseCode, reqStruct.mErrorMsg, reqStruct);
        }

        this.stop_working_thread();
    }
}
