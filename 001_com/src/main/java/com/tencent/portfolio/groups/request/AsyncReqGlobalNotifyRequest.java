/*
 * Turns the raw body of an asynchronous request into a GlobalNotificationData. The parent
 * TPAsyncRequest hands the body to inThreadParseResponseData together with a request id. The code
 * and msg fields are always read, and the nested data object is read only when code is 0. Any
 * parse failure makes the result null, so the callback gets either a filled object or nothing.
 */
package com.tencent.portfolio.groups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.GlobalNotificationData;

import org.json.JSONObject;

class AsyncReqGlobalNotifyRequest extends TPAsyncRequest {


    /**
     * Constructor function
     *
     * @param inRequestCallback The callback of the request
     */
    AsyncReqGlobalNotifyRequest(TPAsyncRequestCallback inRequestCallback) {
        super(inRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int inRequestID, String inDataBuffer) {
        QLog.de("AsyncReqGlobalNotify", "inThreadParseResponseData: " + inDataBuffer);
        GlobalNotificationData data = new GlobalNotificationData();
        try {
            JSONObject object = new JSONObject(inDataBuffer);
            // optInt returns 0 when code is missing, so a body with a data object but no code
            // field is treated as success.
            data.code = object.optInt("code");
            data.msg = object.optString("msg");
            if (data.code == 0 && object.has("data")) {
                // getJSONObject throws if data is not an object; that exception is caught below
                // and the whole result becomes null.
                JSONObject dataObject = object.getJSONObject("data");
                data.data.messageId = dataObject.optString("id");
                data.data.messageContent = dataObject.optString("message");
                data.data.startTime = dataObject.optString("start");
                data.data.endTime = dataObject.optString("end");
            }
        } catch (Exception e) {
            // A partly filled object is dropped here, so the callback never sees a half-parsed
            // notification.
            data = null;
        }
        return data;
    }
}
