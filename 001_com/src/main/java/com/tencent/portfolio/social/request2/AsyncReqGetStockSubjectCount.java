/*
 * Parses the reply to a count request into an Integer taken from "data.count".
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

/**
 * 取得观点总数
 */
public class AsyncReqGetStockSubjectCount extends TPAsyncRequest {
    public AsyncReqGetStockSubjectCount(TPAsyncRequestCallback cb) {
        super(cb);
    }

    /**
     * Returns the count, 0 when "count" is absent, and null on a non-zero code. A parse failure
     * also returns null.
     */
    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        try {
            JSONObject rspJson = new JSONObject(data);
            int code = rspJson.getInt("code");
            if (code == 0) {
                // getJSONObject throws when "data" is missing, so a success code without it yields
                // null, not 0.
                JSONObject dataObj = rspJson.getJSONObject("data");
                if (dataObj.has("count")) {
                    return dataObj.getInt("count");
                }
                return 0;
            } else {
                // The server's code is kept in mRequestData.userDefErrorCode for inspection after
                // the null return.
                mRequestData.userDefErrorCode = code;
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }
}
