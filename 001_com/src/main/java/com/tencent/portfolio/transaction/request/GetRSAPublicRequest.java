/*
 * Extracts a key string from the "pubkey" field of a JSON reply's "data" object. A non-zero or
 * missing "code" sets mRequestData's error fields and returns null, and exceptions are reported
 * and return null. A successful reply without a "data" object also returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetRSAPublicRequest extends TPAsyncRequest
{
	private static final String TAG = "GetRSAPublicRequest";
	
	public GetRSAPublicRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int nProDataType, String strProData) 
	{
		QLog.d(TAG, "inThreadParseResponseData -- "+strProData);

		if (null == strProData)
		{
			return null;
		}
		
		String result = null;

		try {
			JSONObject json = new JSONObject(strProData);

			int nRetCode = json.optInt("code", -1);
			String msg = json.optString("msg");

			if (nRetCode != 0)
			{
				mRequestData.userDefErrorCode = nRetCode;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}

			JSONObject dataRoot = json.optJSONObject("data");
			if (null != dataRoot)
			{
				result = dataRoot.optString("pubkey");
			}
		} catch (Exception e) {
			reportException(e);
			return null;
		}
		
		return result;
	}

}
