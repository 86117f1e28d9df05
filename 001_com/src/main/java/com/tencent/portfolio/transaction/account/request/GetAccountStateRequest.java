/*
 * Parses a JSON reply whose data array holds one object per account into an ArrayList of
 * AccountStateData, copying each object's string keys onto the matching fields. The parse runs in
 * TPAsyncRequest's worker-thread hook. Errors follow the same pattern as the other requests here:
 * a non-zero or missing code sets userDefErrorCode and userDefErrorMsg on mRequestData and returns
 * null, and an exception is reported and also returns null.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.AccountStateData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAccountStateRequest extends TPAsyncRequest {
    public GetAccountStateRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int method, String data) {
        QLog.d("account_tag", data);
        if (data == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(data);
            // code defaults to -1, so only an explicit 0 counts as success.
            int optInt = jSONObject.optInt("code", -1);
            String optString = jSONObject.optString("msg");
            if (optInt != 0) {
                this.mRequestData.userDefErrorCode = optInt;
                this.mRequestData.userDefErrorMsg = optString;
                return null;
            }
            // The list is created before data is examined, so a success reply without a data
            // array, or with an empty one, returns an empty list; only failures return null, which
            // lets the callback tell failure from an empty list of accounts.
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // optJSONObject returns null for elements that are not objects, so those
                        // elements are skipped instead of ending the parse; for example, [1,
                        // {...}] yields one item.
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            AccountStateData accountStateData = new AccountStateData();
                            // optString turns missing keys into "", so each copied field is
                            // non-null even when the server omits it.
                            accountStateData.qsId = optJSONObject.optString("qsId");
                            accountStateData.qsName = optJSONObject.optString("qsName");
                            accountStateData.logo = optJSONObject.optString("logo");
                            accountStateData.acctStatus = optJSONObject.optString("acct_status");
                            accountStateData.apptStatus = optJSONObject.optString("appt_status");
                            accountStateData.name = optJSONObject.optString("name");
                            accountStateData.phone = optJSONObject.optString("phone");
                            accountStateData.custCode = optJSONObject.optString("cust_code");
                            accountStateData.acctCode = optJSONObject.optString("acct_code");
                            accountStateData.org = optJSONObject.optString("org");
                            accountStateData.secusha = optJSONObject.optString("secusha");
                            accountStateData.secushj = optJSONObject.optString("secushj");
                            accountStateData.secushb = optJSONObject.optString("secushb");
                            accountStateData.secusza = optJSONObject.optString("secusza");
                            accountStateData.secuszj = optJSONObject.optString("secuszj");
                            accountStateData.secuszb = optJSONObject.optString("secuszb");
                            accountStateData.selfPhase = optJSONObject.optString("self_phase");
                            // targetUrl is assigned only when entry exists; otherwise it keeps the
                            // value AccountStateData gives it, whereas the other fields become "".
                            if (optJSONObject.has("entry")) {
                                accountStateData.targetUrl = optJSONObject.optString("entry");
                            }
                            arrayList.add(accountStateData);
                        }
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
