/*
 * Parses the fund transfer history reply into a list of TransferMoneyRecordData, one per object in
 * the data array. Each record copies date, time, bank id, currency, amount, status, business code
 * and serial number as strings. The raw reply is logged first. A nonzero code stores the code and
 * msg on mRequestData and returns null, and any JSON exception is reported and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.TransferMoneyRecordData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTransferMoneyRecordRequest extends TPAsyncRequest {
    private static final String TAG = "GetTransferMoneyRecordRequest";

    public GetTransferMoneyRecordRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        // The log runs before the null check, so a null reply is logged as the text null.
        QLog.d(TAG, "inThreadParseResponseData -- " + rsp);
        if (rsp == null) {
            return null;
        }

        List<TransferMoneyRecordData> ret = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(rsp);
            // A missing code reads as -1 and is treated as a failure.
            int errorCode = jsonObject.optInt("code", -1);
            String errorMsg = jsonObject.optString("msg");

            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = errorMsg;
                return null;
            }

            // A missing or empty data array gives an empty list, so an empty result means success
            // with no records, while null means failure.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                int len = jsonArray.length();
                if (len <= 0) {
                    return ret;
                }

                for (int i = 0; i < len; i++) {
                    JSONObject subData = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped.
                    if (subData != null) {
                        TransferMoneyRecordData data = new TransferMoneyRecordData();
                        data.mTranDate = subData.optString("tran_date");
                        data.mTranTime = subData.optString("tran_time");
                        data.mBankId = subData.optString("bank_id");
                        data.mCurrency = subData.optString("currency");
                        data.mAmount = subData.optString("amount");
                        data.mStatus = subData.optString("status");
                        data.mBizCode = subData.optString("biz_code");
                        data.mSerialNo = subData.optString("serial_no");

                        ret.add(data);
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
