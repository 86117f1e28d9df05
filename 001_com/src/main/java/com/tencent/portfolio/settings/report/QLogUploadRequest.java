/*
 * Sends one multipart HTTP request for a single log block and turns the JSON reply into a success
 * or failure callback on a SingleBlockUploadListener. sendRequest stores the listener and hands
 * the struct's URL, headers, fields and files to a TPHttpRequest whose callbacks return to this
 * object. After a string reply or a failure, both references are cleared, so an instance serves
 * only one request.
 */
package com.tencent.portfolio.settings.report;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分块日志文件单个请求类
 */

class QLogUploadRequest implements TPHttpRequest.TPHttpRequestCallback {

    private SingleBlockUploadListener listener;
    private TPHttpRequest httpRequest = null;

    QLogUploadRequest() {
        httpRequest = new TPHttpRequest(this);
    }

    /**
     * The return value is 0 whatever happens; the outcome is reported only through the listener.
     */
    int sendRequest(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct, SingleBlockUploadListener listener) {
        this.listener = listener;
        httpRequest.requestData(asyncRequestStruct.url, asyncRequestStruct.header,
                asyncRequestStruct.postNamePair, asyncRequestStruct.postFiles);
        return 0;
    }

    @Override
    public int onRequestComplete(String url, byte[] contentResult) {
        // Byte replies are ignored: no listener call and no clearing.
        return 0;
    }

    @Override
    public int onRequestComplete(String url, String contentResult) {
        QLog.de("QLogUploadManager", "单个分块日志文件请求：onRequestComplete: " + contentResult);
        // This stays -1 unless "code" is read. A reply that is valid JSON but has no "code" key
        // triggers no callback at all.
        int code = -1;
        try {
            JSONObject jsonObj = new JSONObject(contentResult);
            if (jsonObj.has("code")) {
                code = jsonObj.getInt("code");
                if (code != 0) {
                    if (listener != null) {
                        listener.onSingleBlockUploadFailed(code);
                    }
                } else {
                    String msgStr = jsonObj.optString("msg");
                    if (listener != null) {
                        listener.onSingleBlockUploadSuccess(code, msgStr);
                    }
                }
            }
        } catch (JSONException e) {
            // Unparseable or non-integer replies reach here with code still -1, so the failure
            // code is -1.
            if (listener != null) {
                listener.onSingleBlockUploadFailed(code);
            }
        }
        // Clearing the listener stops any later callback from reaching the task that started this
        // request.
        listener = null;
        httpRequest = null;
        return 0;
    }

    @Override
    public void onRequestFailed(String url, int statusCode, String errMsg) {
        QLog.de("QLogUploadManager", "单个分块日志文件请求：onRequestFailed: " + url);
        if (listener != null) {
            // The HTTP status code is passed on as the failure code.
            listener.onSingleBlockUploadFailed(statusCode);
        }
        listener = null;
        httpRequest = null;
    }
}
