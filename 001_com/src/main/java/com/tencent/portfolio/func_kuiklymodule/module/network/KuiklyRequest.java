/*
 * Async request that tags each outgoing URL with hunheshiType=kuikly and returns the raw response
 * body unchanged, recording a nonzero JSON code field as the user-defined error code.
 */
package com.tencent.portfolio.func_kuiklymodule.module.network;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class KuiklyRequest extends TPAsyncRequest {

    public KuiklyRequest(TPAsyncRequestCallback requestCallBack) {
        super(requestCallBack);
    }

    @Override
    public boolean doRequest(AsyncRequestStruct requestData) {
        String url = requestData.url;
        // Skipped when the marker is already present, so resending the same request data does not
        // append it twice; for example, a/b?x=1 becomes a/b?x=1&hunheshiType=kuikly.
        if (!url.contains("hunheshiType=kuikly")) {
            if (url.contains("?")) {
                url = url + "&hunheshiType=kuikly";
            } else {
                url = url + "?hunheshiType=kuikly";
            }
            requestData.url = url;
        }
        return super.doRequest(requestData);
    }

    @Override
    public Object inThreadParseResponseData(int reqeustCode, String data) {

        QLog.d("KuiklyRequest", "Kuikly请求 结果responseData： " + data);
        try {
            // A body that is not JSON or lacks code goes to reportException, but the data is still
            // returned as the result.
            int code = new JSONObject(data).getInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
            }
        } catch (Exception e) {
            reportException(e);
        }
        return data;
    }
}
