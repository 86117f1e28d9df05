/*
 * Parses a login-code JSON reply into LoginCodeData with its "login_code" and "expires_in"
 * strings. The status comes from "retcode" and "retmsg" rather than "code" and "msg". A non-zero
 * or missing retcode fills mRequestData's error fields and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetLoginCodeRequest extends TPAsyncRequest {

	public static final String TAG = "GetLoginCodeRequest";
	public GetLoginCodeRequest(TPAsyncRequestCallback callback) {
		super(callback);
		
	}
	@Override
	public Object inThreadParseResponseData(int nProDataType, String strProData) 
	{
		QLog.d(TAG, "GetLoginCodeRequest"+ "--" + strProData);
		if (null == strProData)
		{
			return null;
		}
		
		LoginCodeData result = new LoginCodeData();
		try {
			JSONObject json = new JSONObject(strProData);
			
			int nRetCode = json.optInt("retcode", -1);
			String msg = json.optString("retmsg");
			
			if (nRetCode != 0)
			{
				
				mRequestData.userDefErrorCode= nRetCode;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
			
			// getString throws when either key is absent. A success reply without both values
			// therefore ends in reportException and null.
			result.loginCode = json.getString("login_code");
			result.expiresIn = json.getString("expires_in");
			
		} catch (Exception e) {
			reportException(e);
			return null;
		}
		return result;
	}

}
