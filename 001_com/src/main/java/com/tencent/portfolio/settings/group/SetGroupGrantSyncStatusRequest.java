/*
 * Parses the reply of the sync status update into a SetGroupGrantSyncStatusData, copying code and
 * msg when present and leaving absent keys at their defaults. Malformed JSON, or a value of the
 * wrong type, gives null, which QuotePrivacyManager reports to the caller as a failure with (-1,
 * -1).
 */
package com.tencent.portfolio.settings.group;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该请求接口用于设置自选列表授权同步状态
 */
public class SetGroupGrantSyncStatusRequest extends TPAsyncRequest {

    public SetGroupGrantSyncStatusRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int initRetCode, String jsonString) {
        SetGroupGrantSyncStatusData data = new SetGroupGrantSyncStatusData();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has("code")) {
                data.setCode(json.getInt("code"));
            }
            if (json.has("msg")) {
                data.setMsg(json.getString("msg"));
            }
        } catch (JSONException e) {
            return null;
        }
        return data;
    }
}
