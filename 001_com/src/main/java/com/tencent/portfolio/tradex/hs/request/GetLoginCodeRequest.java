/*
 * Parses a login-code JSON response into a LoginCodeData, checking retcode and retmsg rather than
 * code and msg. A nonzero retcode stores both on mRequestData and returns null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetLoginCodeRequest extends TPAsyncRequest
{
	public GetLoginCodeRequest(TPAsyncRequestCallback handler)
	{
		super(handler);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data)
	{
		QLog.d("GetLoginCodeRequest", "GetLoginCodeRequest--" + data);

		if (data == null)
		{
			return null;
		}

		LoginCodeData loginCodeData = new LoginCodeData();
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(data);
			int retCode = jsonObject.optInt("retcode", -1);
			String retMsg = jsonObject.optString("retmsg");
			if (retCode != 0)
			{
				mRequestData.userDefErrorCode = retCode;
				mRequestData.userDefErrorMsg = retMsg;
				return null;
			}
			// login_code and expires_in are read with getString, so if either is missing it throws
			// and the result is null. esp_dealer and esp_uin_en fall back to empty strings.
			loginCodeData.loginCode =jsonObject.getString("login_code");
			loginCodeData.account = jsonObject.getString("expires_in");
			loginCodeData.sessionId = jsonObject.optString("esp_dealer");
			loginCodeData.token = jsonObject.optString("esp_uin_en");
			return loginCodeData;
		}
		catch (Exception e)
		{
			reportException(e);
		}
		return null;
	}
}
