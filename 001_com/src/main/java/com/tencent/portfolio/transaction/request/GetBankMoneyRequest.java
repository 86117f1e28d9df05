/*
 * Parses the bank-balance reply into a list of BankMoneyData holding each entry's currency,
 * balance and ext_acc strings. Code 0 always gives a list, which is empty when data is missing,
 * empty or has no object entries. Any other code, including a missing one read as -1, gives null,
 * with the code and msg kept on mRequestData.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.BankMoneyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBankMoneyRequest extends TPAsyncRequest {

	@Override
	public Object inThreadParseResponseData(int finalCode, String finalResponse) {
		QLog.d("GetBankMoneyRequest","inThreadParseResponseData -- "+ finalResponse);
		if (null == finalResponse) {
			return null;
		}
		List<BankMoneyData> tempList = new ArrayList<BankMoneyData>();
		JSONArray dataArray = null;
		JSONObject dataObject = null;
		BankMoneyData infoObject;
		try {
			JSONObject json = new JSONObject(finalResponse);
			int code = json.optInt("code", -1);
			String msg = json.optString("msg");
			if(code == 0) {
				dataArray = json.optJSONArray("data");
				if (dataArray != null) {
					int dataLength = dataArray.length();
					if (dataLength <= 0) {
						return tempList;
					}
					
					for (int i = 0; i < dataLength; i++) {
						dataObject = dataArray.optJSONObject(i);
						// Entries that are not JSON objects are dropped without an error.
						if (dataObject != null) {
							infoObject = new BankMoneyData();
							infoObject.mCurrency = dataObject.optString("currency");
							infoObject.mBalance = dataObject.optString("balance");
							infoObject.mExtAcc = dataObject.optString("ext_acc");
							tempList.add(infoObject);
						}
					}
					
					return tempList;
				}
				return tempList;
			}
			else {
				mRequestData.userDefErrorCode = code;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
		} catch (Exception e) {
			// A parse failure also yields null, but unlike an error reply, it stores no error code
			// on mRequestData.
			reportException(e);
		}
		return null;
	}

	public GetBankMoneyRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
}
