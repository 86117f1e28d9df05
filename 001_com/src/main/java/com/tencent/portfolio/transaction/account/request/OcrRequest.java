package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.IDCardInfoData;

import org.json.JSONObject;

/**
 * Parses the ID-card recognition response into IDCardInfoData.
 */
public class OcrRequest extends TPAsyncRequest {

    public OcrRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Passes false as the second constructor argument, unlike most requests here, which use
        // the one-argument form.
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
            // Unlike the login requests, a success without "data" yields null, so the caller sees
            // it the same as a failure.
            if (dataObject == null)
                return null;

            IDCardInfoData idCardInfoData = new IDCardInfoData();
            idCardInfoData.id_code = dataObject.optString("id_code");
            idCardInfoData.id_addr = dataObject.optString("id_addr");
            idCardInfoData.sex = dataObject.optString("sex");
            idCardInfoData.cust_name = dataObject.optString("cust_name");
            idCardInfoData.nationality = dataObject.optString("nationality");
            idCardInfoData.citizenship = dataObject.optString("citizenship");
            idCardInfoData.birthday = dataObject.optString("birthday");
            idCardInfoData.id_iss_agcy = dataObject.optString("id_iss_agcy");
            // This key is "id_beg_date", while the login response uses "id_begin_date"; each must
            // match its own endpoint.
            idCardInfoData.id_beg_date = dataObject.optString("id_beg_date");
            idCardInfoData.id_exp_date = dataObject.optString("id_exp_date");
            return idCardInfoData;
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
