/*
 * Reads the new-subscription and new-letter counts from the message-box reply and returns them as
 * an int array, index 0 for new_rss_cnt and index 1 for new_letter_cnt.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AsyncReqGetMessageBoxCount extends TPAsyncRequest {
    public AsyncReqGetMessageBoxCount(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        int[] results = new int[2];
        try {
            JSONObject root = new JSONObject(responseData);
            int code = root.getInt("code");
            if (code != 0) {
                this.mRequestData.userDefErrorCode = code;
                return null;
            }
            JSONObject data = root.getJSONObject("data");
            int rssCnt = data.optInt("new_rss_cnt");
            int mssCnt = data.optInt("new_letter_cnt");
            results[0] = rssCnt;
            results[1] = mssCnt;
        } catch (Exception e) {
            reportException(e);
        }
        // On a parse failure the array is still returned after reportException, holding {0, 0}.
        // Only a nonzero server code yields null.
        return results;
    }
}
