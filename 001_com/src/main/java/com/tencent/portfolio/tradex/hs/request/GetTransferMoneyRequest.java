/*
 * Parses the transfer response into a List of TransferMoneyData, keeping only each entry's serial
 * number and amount from the top-level "data" array. Error handling and empty-array behavior match
 * the transfer record request: error codes give null, and a missing or empty array gives an empty
 * list.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.TransferMoneyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金转账请求。
 */
public class GetTransferMoneyRequest extends TPAsyncRequest{
    protected GetTransferMoneyRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        // Logs under a tag that differs from the class name, so log searches must use this tag.
        QLog.d("GetTransferMoneyInRequest","inThreadParseResponseData -- " + jsonData);
        if(jsonData == null)
        {
            return null;
        }

        List<TransferMoneyData> transferMoneyDataList = new ArrayList<TransferMoneyData>();

        try{
            JSONObject jsonObject = new JSONObject(jsonData);

            int errorCode = jsonObject.optInt("code", -1);
            String msg = jsonObject.optString("msg");

            if(errorCode != 0){
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }


            //获取data数组
            JSONArray transferMoneyInfoList = jsonObject.optJSONArray("data");

            if(transferMoneyInfoList != null){
                int count = transferMoneyInfoList.length();
                // An empty array returns the pre-built empty list; a missing array falls through
                // and returns it too.
                if(count <= 0){
                    return transferMoneyDataList;
                }

                for(int index = 0; index < count; index++){
                    JSONObject assetInfoJsonObject = transferMoneyInfoList.optJSONObject(index);
                    // Non-object entries are skipped.
                    if(assetInfoJsonObject != null){
                        TransferMoneyData transferMoneyData = new TransferMoneyData();
                        // Other keys in each entry are ignored; optString gives "" for an absent
                        // serial number or amount.
                        transferMoneyData.mSerialNo = assetInfoJsonObject.optString("serial_no");
                        transferMoneyData.mAmount = assetInfoJsonObject.optString("amount");
                        transferMoneyDataList.add(transferMoneyData);
                    }
                }

            }

        }catch (Exception e){
            reportException(e);
            return null;
        }


        return transferMoneyDataList;
    }
}
