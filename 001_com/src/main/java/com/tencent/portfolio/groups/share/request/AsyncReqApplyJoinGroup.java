/*
 * Parses the join-application reply into an Integer: the top-level code, replaced by data.response
 * when that code is 0.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

// 申请加入某个组
public class AsyncReqApplyJoinGroup extends TPAsyncRequest {
	public AsyncReqApplyJoinGroup(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int resultCode, String responseData) {
		QLog.d("cui_Req", responseData);
		// Returned unchanged, as -2147483647, when the body is null or empty.
		int retCode = -2147483647;
		if (responseData != null && responseData.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// optInt gives 0 for a missing code, so a body without one reads as success and
				// goes on to data.response.
				retCode = jsonObject.optInt("code");
				mRequestData.userDefErrorMsg = jsonObject.optString("msg");
				if(retCode == 0){
					JSONObject jsonData = jsonObject.optJSONObject("data");
					if(jsonData != null){
						retCode = jsonData.optInt("response");
					}
				}
			} catch (Exception e) {
				this.reportException(e);
			}
		}
		return retCode;
	}
}
