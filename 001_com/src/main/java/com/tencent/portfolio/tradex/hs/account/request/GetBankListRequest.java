/*
 * Parses the bank list into BankInfoData objects, one per element of the data array. On a nonzero
 * code the code and message go into mRequestData and null is returned. A successful reply whose
 * data is missing or not an array also yields null, unlike the account-state parser, which returns
 * an empty list in that case.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.BankInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBankListRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.d("account_tag",responseData);
        if (responseData == null)
            return null;
        try {
            JSONObject responseJson = new JSONObject(responseData);
            int code = responseJson.optInt("code", -1);
            String msg = responseJson.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            JSONArray dataArray = responseJson.optJSONArray("data");
            if(dataArray != null){
                List<BankInfoData> banks = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // getJSONObject throws when an element is not an object. The catch below
                    // reports it and the method returns null, so one bad element discards the
                    // whole list.
                    JSONObject bankObj = dataArray.getJSONObject(i);
                    if (bankObj != null) {
                        BankInfoData b = new BankInfoData();
                        // Every value is read with optString, so missing keys become empty
                        // strings, including need_passwd and passwd_type, which the caller must
                        // treat as unset.
                        b.bankCode = bankObj.optString("bank_code");
                        b.bankName = bankObj.optString("bank_name");
                        b.bankSignType = bankObj.optString("bank_sign_type");
                        b.needPasswd = bankObj.optString("need_passwd");
                        b.passwdType = bankObj.optString("passwd_type");
                        b.bankTips = bankObj.optString("bank_tips");
                        b.bankUrl = bankObj.optString("bank_url");
                        b.oneToMany = bankObj.optString("one_to_many");
                        b.qsId = bankObj.optString("qs_id");
                        banks.add(b);
                    }
                }
                return banks;
            }

        } catch (Exception e) {
            // After reporting, control falls through to the final null.
            reportException(e);
        }
        return null;
    }

    protected GetBankListRequest() {
        super(null);
    }
}
