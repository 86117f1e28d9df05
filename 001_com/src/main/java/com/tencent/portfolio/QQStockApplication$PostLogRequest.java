/*
 * Request type for the debug log upload. Its parser runs on the request's own thread and reduces
 * the JSON reply to a message string for the completion callback.
 */
package com.tencent.portfolio;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

import org.json.JSONObject;

public class QQStockApplication$PostLogRequest extends TPAsyncRequest {
    final QQStockApplication this$0;

    public QQStockApplication$PostLogRequest(QQStockApplication this$0, TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
        this.this$0 = this$0;
    }

    @Override
    public Object inThreadParseResponseData(int httpResponseCode, String data) {
        String errMsg = null;
        try {
            JSONObject json = new JSONObject(data);
            int errCode = json.getInt("code");
            errMsg = json.getString("msg");
            // A zero code maps to the empty string, and any other code keeps the server's msg.
            // Malformed JSON, or a missing code or msg field, leaves null.
            if (errCode == 0) {
                errMsg = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errMsg;
    }
}
