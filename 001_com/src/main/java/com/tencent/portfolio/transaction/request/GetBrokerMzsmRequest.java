/*
 * Returns data.mzsm as a String when the reply's code is 0, or null when data is not an object. A
 * nonzero or missing code (read as -1) stores the code and msg on mRequestData and gives null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetBrokerMzsmRequest extends TPAsyncRequest {

	@Override
	public Object inThreadParseResponseData(int finalCode, String finalResponse) {
		QLog.d("GetBrokerMzsmRequest",finalResponse);
		if (null == finalResponse) {
			return null;
		}
		JSONObject dataObject;
		try {
			JSONObject json = new JSONObject(finalResponse);
			int code = json.optInt("code", -1);
			String msg = json.optString("msg");
			if (code == 0) {
				dataObject = json.optJSONObject("data");
				return dataObject != null? dataObject.optString("mzsm"):null;
			} else {
				mRequestData.userDefErrorCode = code;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
		} catch (Exception e) {
			// A malformed reply is reported and gives null.
			reportException(e);
		}
		return null;
	}

	public GetBrokerMzsmRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
}
