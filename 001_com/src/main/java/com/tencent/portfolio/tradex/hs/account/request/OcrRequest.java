/*
 * Parses an OCR reply for an ID card into an IDCardInfoData holding identity, address and
 * validity-date fields. It returns null on a nonzero code, a missing data object or a parse error.
 * Only the nonzero-code case also sets the request's error fields.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.IDCardInfoData;

import org.json.JSONObject;

/**
 * ocr，返回IDCardInfoData
 */
public class OcrRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int status, String response) {
        QLog.d("account_tag", response);
        if (response == null)
            return null;
        try {
            IDCardInfoData data = null;
            JSONObject jo = new JSONObject(response);
            // A reply with no code field reads as -1, so it counts as an error.
            int mCode = jo.optInt("code", -1);
            String mMsg = jo.optString("msg");
            if (mCode != 0) {
                mRequestData.userDefErrorMsg = mMsg;
                mRequestData.userDefErrorCode = mCode;
                return null;
            }
            JSONObject jb = jo.optJSONObject("data");
            if (jb != null) {
                // Every field is read with optString, so an absent key becomes an empty string.
                data = new IDCardInfoData();
                data.idCode = jb.optString("id_code");//证件号
                data.idAddr = jb.optString("id_addr");//证件地址
                data.sex = jb.optString("sex");//性别
                data.custName = jb.optString("cust_name");//客户姓名
                data.nationality = jb.optString("nationality");//民族
                data.citizenship = jb.optString("citizenship");//国籍
                data.birthday = jb.optString("birthday");//出生日期
                data.idIssAgcy = jb.optString("id_iss_agcy");//签发机关
                data.idBegDate = jb.optString("id_beg_date");//证件有效开始日期
                data.idExpDate = jb.optString("id_exp_date");//证件有效截止日期
                return data;
            } else {
                // Code 0 without a data object returns null and leaves the error fields untouched,
                // unlike the error branch above.
                return null;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }

    protected OcrRequest() {
        super(null);
    }
}
