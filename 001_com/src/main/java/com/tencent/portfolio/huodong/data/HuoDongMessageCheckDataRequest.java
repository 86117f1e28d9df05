/*
 * Parses the check response into a HuoDongMessageCheckData, returning null when the code is
 * present and nonzero or when parsing throws, in which case the exception goes to reportException.
 * Only data is mandatory; time, activity and message are each copied only when present.
 */
package com.tencent.portfolio.huodong.data;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class HuoDongMessageCheckDataRequest extends TPAsyncRequest {

    public HuoDongMessageCheckDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int hashCode, String response) {
        Object obj = null;
        try {
            JSONObject json = new JSONObject(response);
            HuoDongMessageCheckData mHuoDongMessageCheckData = new HuoDongMessageCheckData();
            // No code field counts as success, the same as code 0.
            if (!json.has("code") || json.getInt("code") == 0) {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    // Each section is optional: with data {"time":5} the result has time 5 and
                    // both mHuoDong and mMessage left null.
                    if (data.has("time")) {
                        long time = data.optLong("time");
                        mHuoDongMessageCheckData.time = time;
                    }
                    if (data.has("activity")) {
                        HuoDongMessageCheckData.HuoDong mHuoDong = new HuoDongMessageCheckData.HuoDong();
                        JSONObject huodong = data.getJSONObject("activity");
                        // Inner fields use opt getters, so a missing new_activity becomes an empty
                        // string and a missing count becomes 0 instead of failing the parse.
                        mHuoDong.new_activity = huodong.optString("new_activity");
                        mHuoDong.count = huodong.optInt("count");
                        mHuoDong.message = huodong.optString("message");
                        mHuoDongMessageCheckData.mHuoDong = mHuoDong;
                    }
                    if (data.has("message")) {
                        HuoDongMessageCheckData.Message mMessage = new HuoDongMessageCheckData.Message();
                        JSONObject message = data.getJSONObject("message");
                        mMessage.new_message = message.optString("new_message");
                        mMessage.count = message.optInt("count");
                        mHuoDongMessageCheckData.mMessage = mMessage;
                    }
                }
                obj = mHuoDongMessageCheckData;
            }
        } catch (Exception e) {
            reportException(e);
        }
        return obj;
    }
}
