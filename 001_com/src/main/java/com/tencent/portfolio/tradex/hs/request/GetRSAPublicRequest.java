/*
 * Parses a response that holds a public key string and returns that string. A nonzero code stores
 * code and msg on mRequestData and returns null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetRSAPublicRequest extends TPAsyncRequest
{
	public GetRSAPublicRequest(TPAsyncRequestCallback handler)
	{
		super(handler);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data)
	{
		QLog.d("GetRSAPublicRequest", "inThreadParseResponseData -- " + data);

		if (data == null)
		{
			return null;
		}

		String rsaPublic = null;
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(data);
			int retCode = jsonObject.optInt("code", -1);
			String retMsg = jsonObject.optString("msg");
			if (retCode != 0)
			{
				mRequestData.userDefErrorCode = retCode;
				mRequestData.userDefErrorMsg = retMsg;
				return null;
			}

			JSONObject dataObj = jsonObject.optJSONObject("data");
			// A missing data object returns null with no error set, while a data object without
			// pubkey returns the empty string from optString.
			if (null != dataObj) {
				rsaPublic = dataObj.optString("pubkey");
			}
			return rsaPublic;
		}
		catch (Exception e)
		{
			reportException(e);
		}
		return null;
	}
}
