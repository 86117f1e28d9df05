/*
 * Parses the contract list into an ArrayList of ContractParams, a Parcelable type, so the list can
 * be handed on to other Android components. A nonzero code records the code and message on
 * mRequestData and returns null. A success without a data array returns an empty list.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.ContractParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetContractRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.d("account_tag",responseData);
        if (responseData == null)
            return null;
        // Created before parsing, so a successful reply whose data array is absent or empty
        // returns this empty list rather than null.
        ArrayList<ContractParams> ret = new ArrayList<>();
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
                for (int i = 0; i < dataArray.length(); i++) {
                    // getJSONObject throws for a non-object element, which sends control to the
                    // catch below.
                    JSONObject contract = dataArray.getJSONObject(i);
                    if(contract != null){
                        ContractParams p = new ContractParams();
                        p.contractCls = contract.optString("contract_cls");
                        p.recordId = contract.optString("record_id");
                        p.contractFilePath = contract.optString("contract_file_path");
                        p.agreementName = contract.optString("agreement_name");
                        p.contractsId = contract.optString("contracts_id");
                        // contract_text and contract_file_path are both kept; each defaults to ""
                        // when the key is absent.
                        p.contractText = contract.optString("contract_text");
                        p.contractVersion = contract.optString("contract_version");
                        p.contractTypeName = contract.optString("contract_type_name");
                        p.contractType = contract.optString("contract_type");

                        ret.add(p);
                    }
                }
            }
        } catch (Exception e) {
            // Returning null here drops the contracts already parsed, so a partial list never
            // reaches the caller.
            reportException(e);
            return null;
        }
        return ret;
    }

    protected GetContractRequest() {
        super(null);
    }
}
