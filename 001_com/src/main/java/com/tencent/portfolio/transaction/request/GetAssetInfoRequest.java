/*
 * Parses the asset-info reply into a list of AssetInfoData, one per object in the data array,
 * copying each string field under its reply key along with the optional assess code and message.
 * Code 0 always yields a list, which is empty when data is missing or empty. Any other code yields
 * null, with the code and msg stored on mRequestData.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.AssetInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAssetInfoRequest extends TPAsyncRequest {

	@Override
	public Object inThreadParseResponseData(int finalCode, String finalResponse) {
		QLog.d("GetAssetInfoRequest","GetAssetInfoRequest -- " + finalResponse);
		if (null == finalResponse) {
			return null;
		}
		int dataLength = 0;
		List<AssetInfoData> tempList = new ArrayList<AssetInfoData>();
		JSONArray dataArray = null;
		JSONObject dataObject = null;
		AssetInfoData infoObject;
		try {
			JSONObject json = new JSONObject(finalResponse);
			// A reply without a code reads as -1 and so takes the error branch.
			int code = json.optInt("code", -1);
			String msg = json.optString("msg");
			if(code == 0) {
				dataArray = json.optJSONArray("data");
				if (dataArray != null) {
					dataLength = dataArray.length();
					if (dataLength <= 0) {
						return tempList;
					}
					
					for (int i = 0; i < dataLength; i++) {
						dataObject = dataArray.optJSONObject(i);
						// Entries that are not JSON objects are skipped, so the list can be
						// shorter than the array.
						if (dataObject != null) {
							infoObject = new AssetInfoData();
							infoObject.accout = dataObject.optString("accout");
							infoObject.currency = dataObject.optString("currency");
							infoObject.balanct = dataObject.optString("balanct");
							infoObject.available = dataObject.optString("available");
							infoObject.frzAmt = dataObject.optString("frz_amt");
							infoObject.outstanding = dataObject.optString("outstanding");
							infoObject.drawAmt = dataObject.optString("draw_amt");
							infoObject.holdVal = dataObject.optString("hold_val");
							infoObject.assertVal = dataObject.optString("assert_val");
							
							JSONObject assessObject = dataObject.optJSONObject("assess");
							// Without an assess object, assessCode and assessMsg keep the values
							// AssetInfoData gives them.
							if (assessObject != null) {
								infoObject.assessCode = assessObject.optString("code");
								infoObject.assessMsg = assessObject.optString("msg");
							}
							tempList.add(infoObject);
						}
					}
					
					return tempList;
				}
				return tempList;
			}
			else {
				mRequestData.userDefErrorCode = code;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
		} catch (Exception e) {
			// A parse failure is reported and yields null rather than a partial list.
			reportException(e);
		}
		return null;
	}

	public GetAssetInfoRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
}
