/*
 * Sends a request built from a TPReqBaseStruct and delivers the reply as a plain string. On the
 * worker thread, inThreadParseResponseData goes through the overridable parseResponse.
 * onRequestComplete passes String.valueOf of the result to the callback, and onReqeustFailed
 * passes the connection code, request code and raw response text. Both then stop the worker
 * thread.
 */
package com.tencent.portfolio.connect;

import com.tencent.foundation.connection.TPAsyncRequest;

public class TPAsyncCommonStringRequest extends TPAsyncRequest implements TPAsyncRequest.TPAsyncRequestCallback {

    public interface TPAsyncCommonStringRequestCallback {
        void onRequestSuccess(String responseModel, AsyncRequestStruct reqStruct);

        void onRequestFailed(int connection_code, int request_code, String request_data, AsyncRequestStruct reqStruct);
    }

    @Override
    public Object inThreadParseResponseData(int iresponse_code, String response_data) {

        return parseResponse(iresponse_code, response_data);
    }

    /**
     * Returns the text unchanged; a subclass can override this to reshape the reply before it
     * reaches onRequestSuccess.
     */
    public String parseResponse(int iresponse_code, String responseStr)
    {
     return responseStr;
    }

    private TPAsyncCommonStringRequestCallback callback = null;

    public TPAsyncCommonStringRequest()
    {
        super(null);
        startHttpThread(String.valueOf(System.currentTimeMillis()));
    }

    public boolean sendRequest(TPReqBaseStruct reqStruct, TPAsyncCommonStringRequestCallback callback)
    {
        AsyncRequestStruct asyncReq = reqStruct.buildRequest();
        setRequestDelegate(this);
        this.callback = callback;

        return this.doRequest(asyncReq);
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.callback != null) {
            // String.valueOf turns a null result into the text "null" instead of passing null.
            callback.onRequestSuccess(String.valueOf(reqStruct.reqResultObj), reqStruct);
        }

        this.stop_working_thread();
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {

        if (this.callback != null) {
            callback.onRequestFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.responseDataStr, reqStruct);
        }

        this.stop_working_thread();
    }


}
