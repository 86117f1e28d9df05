/*
 * Extracts the send-token reply fields into a string map. Only the keys key, image_url,
 * code_length, s_token and could_remark are copied, and only those present in data. A nonzero
 * code, a missing data object or a parse failure gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.HashMap;

import org.json.JSONObject;

public class AsyncReqGetSendToken extends TPAsyncRequest {
    public AsyncReqGetSendToken(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        // the response carries the send token, so its body is not logged
        QLog.d("social_request", "responseData received");
        // Values are read with getString, so numeric fields such as code_length reach the map as
        // strings.
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject root = new JSONObject(responseData);
            int code = root.getInt("code");
            // The nonzero code is stored in userDefErrorCode before returning null.
            if (code != 0) {
                this.mRequestData.userDefErrorCode = code;
                return null;
            }
            // getJSONObject throws when data is missing or not an object, so that case ends in
            // reportException and null.
            JSONObject data = root.getJSONObject("data");
            // An absent key is left out of the map rather than mapped to null, so callers should
            // check containsKey.
            if (data.has("key")) {
                result.put("key", data.getString("key"));
            }
            if (data.has("image_url")) {
                result.put("image_url", data.getString("image_url"));
            }
            if (data.has("code_length")) {
                result.put("code_length", data.getString("code_length"));
            }
            if (data.has("s_token")) {
                result.put("s_token", data.getString("s_token"));
            }
            if (data.has("could_remark")) {
                result.put("could_remark", data.getString("could_remark"));
            }
            return result;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
