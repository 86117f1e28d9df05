/*
 * Submits basic information and, on code 0, returns the cust_id string from the data object. A
 * nonzero or missing code stores code and msg on the request and returns null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * 基本信息,返回String
 */
public class SaveBaseInfoRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int status, String response) {
        QLog.d("account_tag", response);
        if (response == null)
            return null;
        try {
            JSONObject jo = new JSONObject(response);
            int mCode = jo.optInt("code", -1);
            String mMsg = jo.optString("msg");
            if (mCode != 0) {
                mRequestData.userDefErrorMsg = mMsg;
                mRequestData.userDefErrorCode = mCode;
                return null;
            }
            JSONObject jb = jo.optJSONObject("data");
            // Returns null when data is missing or not an object, and an empty string when data
            // lacks cust_id.
            return jb != null ? jb.optString("cust_id") : null;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }

    protected SaveBaseInfoRequest() {
        super(null);
    }
}
