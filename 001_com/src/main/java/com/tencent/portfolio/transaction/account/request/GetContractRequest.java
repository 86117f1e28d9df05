/*
 * Parses a JSON reply listing contracts into an ArrayList of ContractParams, mapping each entry's
 * snake_case keys onto the nine camelCase fields. Because ContractParams is Parcelable, the
 * resulting items can be passed on through Android Parcels. A non-zero or missing code stores the
 * code and message on mRequestData and returns null; a parse exception is reported and also
 * returns null.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.ContractParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetContractRequest extends TPAsyncRequest {
    public GetContractRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int method, String data) {
        QLog.d("account_tag", data);
        if (data == null) {
            return null;
        }
        // The list exists before parsing starts, so a success reply without a data array returns
        // an empty list; a non-zero code still returns null, not this list.
        ArrayList arrayList = new ArrayList();
        try {
            JSONObject jSONObject = new JSONObject(data);
            int optInt = jSONObject.optInt("code", -1);
            String optString = jSONObject.optString("msg");
            if (optInt != 0) {
                this.mRequestData.userDefErrorCode = optInt;
                this.mRequestData.userDefErrorMsg = optString;
                return null;
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, which ends the parse
                    // in the catch with a null result instead of skipping that entry.
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    if (jSONObject2 != null) {
                        ContractParams contractParams = new ContractParams();
                        // optString replaces each missing key with "", matching the empty-string
                        // defaults ContractParams already holds, so no field ends up null.
                        contractParams.contractCls = jSONObject2.optString("contract_cls");
                        contractParams.recordId = jSONObject2.optString("record_id");
                        contractParams.contractFilePath = jSONObject2.optString("contract_file_path");
                        contractParams.agreementName = jSONObject2.optString("agreement_name");
                        contractParams.contractsId = jSONObject2.optString("contracts_id");
                        contractParams.contractText = jSONObject2.optString("contract_text");
                        contractParams.contractVersion = jSONObject2.optString("contract_version");
                        contractParams.contractTypeName = jSONObject2.optString("contract_type_name");
                        contractParams.contractType = jSONObject2.optString("contract_type");
                        arrayList.add(contractParams);
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            // Reports the exception and returns null, dropping any contracts already added to the
            // list.
            reportException(e);
            return null;
        }
    }
}
