/*
 * Parses the reply to sending a chat message: on code 0 it returns the data field as a string, and
 * otherwise it stores code and msg on mRequestData and returns null.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class SendChatMsgRequest extends TPAsyncRequest{

	public SendChatMsgRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int requestId , String responseData) {
		QLog.d("LiveCallCenterTag","SendChatMsgRequest -- "+responseData);
		if(responseData == null)
			return null;


		try {
			JSONObject obj = new JSONObject(responseData);

			int code = obj.optInt("code",-1);
			String msg = obj.optString("msg");
			// optString gives an empty string for a missing data field and the JSON text when data
			// is an object.
			String dataObj = obj.optString("data");


			if(code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }


			return dataObj;



		} catch (Exception e) {
			this.reportException(e);
			return null;
		}


	}


}
