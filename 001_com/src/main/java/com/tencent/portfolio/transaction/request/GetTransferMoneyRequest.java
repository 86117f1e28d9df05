/*
 * Parses a transfer money reply into a list of TransferMoneyData, each holding only the serial
 * number and amount from one object in the data array. The reply is logged first. A nonzero code
 * stores the code and msg on mRequestData and returns null, and a JSON failure is reported and
 * returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.TransferMoneyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTransferMoneyRequest extends TPAsyncRequest {
    private static final String TAG = "GetTransferMoneyInRequest";

    public GetTransferMoneyRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        QLog.d(TAG, "inThreadParseResponseData -- " + rsp);
        if (rsp == null) {
            return null;
        }

        List<TransferMoneyData> ret = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(rsp);
            // A missing code reads as -1 and fails the check below.
            int errorCode = jsonObject.optInt("code", -1);
            String errorMsg = jsonObject.optString("msg");

            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = errorMsg;
                return null;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Missing or empty data returns an empty list, which keeps null for error replies
            // only.
            if (jsonArray != null) {
                int len = jsonArray.length();
                if (len <= 0) {
                    return ret;
                }

                for (int i = 0; i < len; i++) {
                    JSONObject subData = jsonArray.optJSONObject(i);
                    // Entries that are not objects are dropped, so an array of two valid objects
                    // and one number gives a list of two.
                    if (subData != null) {
                        TransferMoneyData data = new TransferMoneyData();
                        data.mSerialNo = subData.optString("serial_no");
                        data.mAmount = subData.optString("amount");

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
