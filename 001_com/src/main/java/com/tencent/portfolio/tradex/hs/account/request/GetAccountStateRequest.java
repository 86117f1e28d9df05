/*
 * Turns the reply into a list of AccountStateData, one for each JSON object in the data array. On
 * success an absent or empty array still yields an empty list. A nonzero code yields null with the
 * code and message in mRequestData, and a parse exception is reported and yields null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.AccountStateData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAccountStateRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.d("account_tag",responseData);
        if (responseData == null)
            return null;
        try {
            JSONObject responseJson = new JSONObject(responseData);
            // A missing code becomes -1 and is treated as a failure.
            int code = responseJson.optInt("code", -1);
            String msg = responseJson.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
            // The list is created before data is read, so a successful reply always returns a
            // list, even an empty one.
            List<AccountStateData> accountStates = new ArrayList<>();
            JSONArray dataArray = responseJson.optJSONArray("data");
            if (dataArray != null) {
                int count = dataArray.length();
                if(count > 0){
                    for (int i = 0; i < count; i++) {
                        // optJSONObject gives null for entries that are not objects, and those are
                        // skipped. For example, [{...}, 5, {...}] produces two items.
                        JSONObject item = dataArray.optJSONObject(i);
                        if(item != null){
                            AccountStateData asd = new AccountStateData();
                            // The keys mix camelCase (qsId, qsName, logo) and snake_case
                            // (acct_status, cust_code) and must match the reply exactly. A missing
                            // key becomes an empty string.
                            asd.qsId = item.optString("qsId");
                            asd.qsName = item.optString("qsName");
                            asd.logo = item.optString("logo");
                            asd.acctStatus = item.optString("acct_status");
                            asd.apptStatus = item.optString("appt_status");
                            asd.name = item.optString("name");
                            asd.phone = item.optString("phone");
                            asd.custCode = item.optString("cust_code");
                            asd.acctCode = item.optString("acct_code");
                            asd.org = item.optString("org");
                            asd.secusha = item.optString("secusha");
                            asd.secushj = item.optString("secushj");
                            asd.secushb = item.optString("secushb");
                            asd.secusza = item.optString("secusza");
                            asd.secuszj = item.optString("secuszj");
                            asd.secuszb = item.optString("secuszb");
                            asd.selfPhase = item.optString("self_phase");
                            // The has check keeps targetUrl null when entry is absent, while every
                            // other field falls back to an empty string.
                            if(item.has("entry")){
                                asd.targetUrl = item.optString("entry");
                            }

                            accountStates.add(asd);
                        }
                    }
                }
            }
            return accountStates;
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }

    protected GetAccountStateRequest() {
        super(null);
    }
}
