/*
 * Parses the trade account reply into a list of TradeAccountData, one per object in the data
 * array, copying market, name, account, status and trd_status. A nonzero code records only the
 * code on mRequestData, with no message, and returns null. A JSON failure is reported and returns
 * null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.TradeAccountData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTradeAccountRequest extends TPAsyncRequest {

    public GetTradeAccountRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        if (rsp == null) {
            return null;
        }

        List<TradeAccountData> ret = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(rsp);
            // A missing code counts as -1 and fails the check.
            int errorCode = jsonObject.optInt("code", -1);
            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                return null;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // When data is missing or empty, the result is an empty list rather than null. This
            // lets callers tell a successful reply with no accounts apart from a failure.
            if (jsonArray != null) {
                int len = jsonArray.length();
                if (len <= 0) {
                    return ret;
                }

                for (int i = 0; i < len; i++) {
                    JSONObject subData = jsonArray.optJSONObject(i);
                    // Entries that are not objects are dropped, so the list can be shorter than
                    // the array.
                    if (subData != null) {
                        TradeAccountData accountData = new TradeAccountData();
                        accountData.market = subData.optString("market");
                        accountData.name = subData.optString("name");
                        accountData.account = subData.optString("account");
                        accountData.status = subData.optString("status");
                        accountData.trd_status = subData.optString("trd_status");
                        ret.add(accountData);
                    }
                }
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return ret;
    }
}
