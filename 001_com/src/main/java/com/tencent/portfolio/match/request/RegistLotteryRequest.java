/*
 * Parses a JSON reply into a MatchLotteryData built from the "lucky", "picture" and "desc" keys of
 * the "data" object. The result is null unless code is 0 and "data" is an object. A nonzero code
 * is recorded in mRequestData, and an exception goes to reportException.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.match.data.MatchLotteryData;

import org.json.JSONObject;

public class RegistLotteryRequest extends TPAsyncRequest {
    public RegistLotteryRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        // The whole reply is written to the debug log.
        QLog.d("RegistLotteryRequest", "RegistLotteryRequest -- " + content);
        if (content == null) {
            return null;
        } else {
            MatchLotteryData data = null;
            try {
                JSONObject json = new JSONObject(content);
                int code = json.optInt("code",-1);
                String msg = json.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = msg;
                }
                else if (json != null){
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData != null) {
                        data = new MatchLotteryData();
                        // prizeType is 0 when "lucky" is absent or not numeric, which is the same
                        // value the explicit default names.
                        data.prizeType = jsonData.optInt("lucky", 0);
                        data.prizeUrl = jsonData.optString("picture");

                        data.prizeName = jsonData.optString("desc");
                    }
                }
            } catch (Exception e) {
                reportException(e);
            }
            return data;
        }
    }
}
