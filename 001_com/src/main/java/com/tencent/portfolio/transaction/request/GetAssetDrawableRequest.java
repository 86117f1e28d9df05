/*
 * Parses the drawable-amount reply into an AssetDrawableData holding only data.draw_amt. A nonzero
 * code, or a missing one read as -1, yields null, with the code and msg kept on mRequestData.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.AssetDrawableData;

import org.json.JSONObject;

public class GetAssetDrawableRequest extends TPAsyncRequest {

	@Override
	public Object inThreadParseResponseData(int finalCode, String finalResponse) {
		QLog.d("GetAssetDrawableRequest","GetAssetDrawableRequest -- " + finalResponse);
		if (null == finalResponse) {
			return null;
		}
		JSONObject dataObject = null;
		AssetDrawableData dataObj;
		try {
			JSONObject json = new JSONObject(finalResponse);
			int code = json.optInt("code", -1);
			String msg = json.optString("msg");
			if(code == 0) {
				dataObject = json.optJSONObject("data");
				// With code 0 but no data object, control falls through to the final return, which
				// yields null without setting an error code.
				if (null != dataObject) {
					dataObj = new AssetDrawableData();
					dataObj.drawAmt = dataObject.optString("draw_amt");
					return dataObj;
				}
			}
			else {
				mRequestData.userDefErrorCode = code;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
		} catch (Exception e) {
			reportException(e);
		}
		return null;
	}

	public GetAssetDrawableRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
}
