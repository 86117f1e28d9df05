/*
 * Parses a JSON reply listing banks into an ArrayList of BankInfoData, copying nine string keys of
 * each entry, qs_id among them, onto the matching fields. A non-zero or missing code stores the
 * code and message on mRequestData and returns null, as does any parse exception after it is
 * reported.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.BankInfoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBankListRequest extends TPAsyncRequest {
    public GetBankListRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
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
            int optInt = jSONObject.optInt("code", -1);
            String optString = jSONObject.optString("msg");
            if (optInt != 0) {
                this.mRequestData.userDefErrorCode = optInt;
                this.mRequestData.userDefErrorMsg = optString;
                return null;
            }
            // A success reply with no data array returns null here, while an empty array returns
            // an empty list; this differs from the account-state parser, which always returns a
            // list on success.
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            if (optJSONArray != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object, so one such
                    // element sends the parse to the catch, and the whole result is null rather
                    // than a shorter list.
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    if (jSONObject2 != null) {
                        BankInfoData bankInfoData = new BankInfoData();
                        bankInfoData.bankCode = jSONObject2.optString("bank_code");
                        bankInfoData.bankName = jSONObject2.optString("bank_name");
                        bankInfoData.bankSignType = jSONObject2.optString("bank_sign_type");
                        bankInfoData.needPasswd = jSONObject2.optString("need_passwd");
                        bankInfoData.passwdType = jSONObject2.optString("passwd_type");
                        bankInfoData.bankTips = jSONObject2.optString("bank_tips");
                        bankInfoData.bankUrl = jSONObject2.optString("bank_url");
                        bankInfoData.oneToMany = jSONObject2.optString("one_to_many");
                        bankInfoData.qsId = jSONObject2.optString("qs_id");
                        arrayList.add(bankInfoData);
                    }
                }
                return arrayList;
            }
            return null;
        } catch (Exception e) {
            // Every exception, including one from getJSONObject above, is reported and turns into
            // a null result.
            reportException(e);
            return null;
        }
    }
}
