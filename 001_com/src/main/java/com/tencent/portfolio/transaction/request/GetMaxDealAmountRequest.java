/*
 * Parses a JSON reply for one maximum trade quantity into MaxDealAmountData, taking "trd_qty" from
 * the "data" object as a string. A non-zero or missing "code" fills mRequestData's error fields
 * and returns null. Exceptions are reported and also return null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.MaxDealAmountData;

import org.json.JSONObject;

public class GetMaxDealAmountRequest extends TPAsyncRequest {

	public GetMaxDealAmountRequest(TPAsyncRequestCallback callback) {
		super(callback);
		
	}

	@Override
	public Object inThreadParseResponseData(int nProDataType, String strProData) {
		if (null == strProData)
		{
			return null;
		}
		
		MaxDealAmountData result = new MaxDealAmountData();
		try {
			JSONObject json = new JSONObject(strProData);
			
			int nRetCode = json.optInt("code", -1);
			
			if (nRetCode != 0)
			{
				mRequestData.userDefErrorCode = nRetCode;
				mRequestData.userDefErrorMsg = json.optString("msg");
				return null;
			}
			
			JSONObject dataRoot = json.optJSONObject("data");
			// Without a "data" object the result is still returned, with mTrdQty left as
			// constructed.
			if (null != dataRoot)
			{
				result.mTrdQty = dataRoot.optString("trd_qty");
			}
		} catch (Exception e) {
			reportException(e);
			return null;
		}
		return result;
	}

}
