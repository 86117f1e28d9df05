/*
 * Parses the reply to a VIP subscription request into a VipSubscriptionInfo that carries the open
 * id, the live id and two subscription counts. A non-zero or missing code stores code and msg on
 * mRequestData and returns null; a parse exception goes to reportException and also gives null.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class PutVipSubscriptionRequest extends TPAsyncRequest{

	public PutVipSubscriptionRequest(TPAsyncRequestCallback callback) {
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

			JSONObject dataObj = obj.optJSONObject("data");

			VipSubscriptionInfo info = new VipSubscriptionInfo();
			info.openId = dataObj.optString("openid");
			info.liveId = dataObj.optString("live_id");

			// Each count defaults to 0 when it is absent or not numeric.
			info.subscriptionRoomNum = dataObj.optInt("subscription_room_num");
			info.subscriptionUinNum = dataObj.optInt("subscription_uin_num");

			return info;

		} catch (Exception e) {
			this.reportException(e);
			return null;
		}

	}

	public static class VipSubscriptionInfo{
		public String openId;
		public String liveId;
		public int subscriptionRoomNum;
		public int subscriptionUinNum;
	}
}
