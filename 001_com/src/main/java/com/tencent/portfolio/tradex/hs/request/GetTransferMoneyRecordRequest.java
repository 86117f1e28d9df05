/*
 * Parses the fund-transfer history into a List of TransferMoneyRecordData, one per object in the
 * top-level "data" array, each with eight string fields. The raw body is logged before anything
 * else. Error codes and messages go to mRequestData with a null result. A missing or empty array
 * gives an empty list, and a parse exception is reported and gives null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.TransferMoneyRecordData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金转账明细查询
 */
public class GetTransferMoneyRecordRequest extends TPAsyncRequest{
    protected GetTransferMoneyRecordRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        // The log runs before the null check; concatenation turns a null body into the text "null"
        // rather than throwing.
        QLog.d("GetTransferMoneyRecordRequest","inThreadParseResponseData -- " + jsonData);
        if(jsonData == null)
        {
            return null;
        }

        List<TransferMoneyRecordData> transferMoneyRecordDataList = new ArrayList<TransferMoneyRecordData>();

        try{
            JSONObject jsonObject = new JSONObject(jsonData);

            int errorCode = jsonObject.optInt("code", -1);
            // Read alongside the code so the message can be stored if the code is nonzero.
            String msg = jsonObject.optString("msg");

            if(errorCode != 0){
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }


            //获取data数组
            JSONArray transferMoneyRecordInfoList = jsonObject.optJSONArray("data");

            if(transferMoneyRecordInfoList != null){
                int count = transferMoneyRecordInfoList.length();
                // Only an empty array reaches here, returning the same empty list the loop would.
                if(count <= 0){
                    return transferMoneyRecordDataList;
                }

                for(int index = 0; index < count; index++){
                    JSONObject transferMoneyRecordJsonObject = transferMoneyRecordInfoList.optJSONObject(index);

                    // Non-object entries are skipped, so the list can be shorter than the array.
                    if(transferMoneyRecordJsonObject != null){
                        TransferMoneyRecordData transferMoneyRecordData = new TransferMoneyRecordData();
                        // Date, time and amount stay as raw strings; a missing key gives "", not
                        // null.
                        transferMoneyRecordData.mTranDate = transferMoneyRecordJsonObject.optString("tran_date");
                        transferMoneyRecordData.mTranTime = transferMoneyRecordJsonObject.optString("tran_time");
                        transferMoneyRecordData.mBankId = transferMoneyRecordJsonObject.optString("bank_id");
                        transferMoneyRecordData.mCurrency = transferMoneyRecordJsonObject.optString("currency");
                        transferMoneyRecordData.mAmount = transferMoneyRecordJsonObject.optString("amount");
                        transferMoneyRecordData.mStatus = transferMoneyRecordJsonObject.optString("status");
                        transferMoneyRecordData.mBizCode = transferMoneyRecordJsonObject.optString("biz_code");
                        transferMoneyRecordData.mSerialNo = transferMoneyRecordJsonObject.optString("serial_no");

                        transferMoneyRecordDataList.add(transferMoneyRecordData);
                    }
                }

            }

        }catch (Exception e){
            reportException(e);
            return null;
        }


        return transferMoneyRecordDataList;
    }
}
