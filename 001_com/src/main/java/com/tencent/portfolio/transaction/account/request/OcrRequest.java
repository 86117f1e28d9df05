/*
 * Maps the "data" object of a successful JSON reply onto an IDCardInfoData, copying ten string
 * fields. Null comes back for a null body, a nonzero or missing "code", an absent "data" object or
 * a parse exception. The nonzero-code case also leaves the code and "msg" on mRequestData.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.IDCardInfoData;

import org.json.JSONObject;

public class OcrRequest extends TPAsyncRequest {

    public OcrRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Passes false as a second argument to the base constructor. Of the requests here, only
        // SaveVideoRequest does the same; the others pass just the callback.
        super(callback, false);
    }

    @Override
    public Object inThreadParseResponseData(int retCode, String reqContentResult) {
        QLog.d("account_tag", reqContentResult);
        if (reqContentResult == null)
            return null;

        try {
            JSONObject baseObject = new JSONObject(reqContentResult);
            int code = baseObject.optInt("code", -1);
            String msg = baseObject.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            JSONObject dataObject = baseObject.optJSONObject("data");
            if (dataObject == null)
                return null;

            IDCardInfoData idCardInfoData = new IDCardInfoData();
            idCardInfoData.idCode = dataObject.optString("id_code");
            idCardInfoData.idAddr = dataObject.optString("id_addr");
            idCardInfoData.sex = dataObject.optString("sex");
            idCardInfoData.custName = dataObject.optString("cust_name");
            idCardInfoData.nationality = dataObject.optString("nationality");
            idCardInfoData.citizenship = dataObject.optString("citizenship");
            idCardInfoData.birthday = dataObject.optString("birthday");
            idCardInfoData.idIssAgcy = dataObject.optString("id_iss_agcy");
            // This reply uses the key "id_beg_date", while LoginAccountRequest reads
            // "id_begin_date", so the two parsers' key lists are not interchangeable.
            idCardInfoData.idBegDate = dataObject.optString("id_beg_date");
            idCardInfoData.idExpDate = dataObject.optString("id_exp_date");
            return idCardInfoData;
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
