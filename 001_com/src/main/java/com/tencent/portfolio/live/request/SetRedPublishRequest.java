/*
 * Checks the reply to this request: it returns the code only when that code is 0, and otherwise it
 * stores code and msg on mRequestData and returns null.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class SetRedPublishRequest extends TPAsyncRequest{

	public SetRedPublishRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int requestId , String responseData) {

		QLog.d("LiveCallCenterTag",responseData);

		if(responseData == null)
			return null;

		try {
			JSONObject obj = new JSONObject(responseData);

			int code = obj.optInt("code",-1);
			String msg = obj.optString("msg");

			if(code != 0) {
				this.mRequestData.userDefErrorCode = code;
				this.mRequestData.userDefErrorMsg = msg;
				return null;
			}

			// Success always returns the Integer 0, so a caller tells success from failure only by
			// null.
			return code;
		} catch (Exception e) {
			this.reportException(e);
			return null;
		}

	}

}
