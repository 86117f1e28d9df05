/*
 * Parses a verification-code check reply. Code 0 yields the reply's msg string as the result; any
 * other code, or a missing one read as -1, yields null, with the code and msg kept on
 * mRequestData.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class CheckVertifyCodeRequest extends TPAsyncRequest {

	@Override
	public Object inThreadParseResponseData(int finalCode, String finalResponse) {
		QLog.d("CheckVertifyCodeRequest",finalResponse);
		if (null == finalResponse) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(finalResponse);
			int code = json.optInt("code", -1);
			String msg = json.optString("msg");
			if (code != 0) {
				mRequestData.userDefErrorCode = code;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
			return msg;
		} catch (Exception e) {
			// A malformed reply is reported and also yields null.
			reportException(e);
		}
		return null;
	}

	public CheckVertifyCodeRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
}
