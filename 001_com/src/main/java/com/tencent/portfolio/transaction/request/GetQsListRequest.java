/*
 * Parses a JSON list of dealers into AccountQsData objects built from the "qs_list" array, reading
 * the status from "retcode" and "retmsg". A non-zero or missing retcode sets mRequestData's error
 * fields and returns null. Exceptions are reported and also return null. When "qs_list" is present
 * the result is a List, even if empty, and when it is absent the result is null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.AccountQsData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQsListRequest extends TPAsyncRequest {

	public GetQsListRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int nProDataType, String strProData) {

		QLog.d("account_tag", strProData);
		if (null == strProData) {
			return null;
		}

		try {
			JSONObject json = new JSONObject(strProData);

			int nRetCode = json.optInt("retcode", -1);
			String msg = json.optString("retmsg");

			if (nRetCode != 0) {
				mRequestData.userDefErrorCode = nRetCode;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
			JSONArray jsonarr = json.optJSONArray("qs_list");
			if (jsonarr != null) {
				List<AccountQsData> dataList = new ArrayList<AccountQsData>();
				for (int i = 0; i < jsonarr.length(); i++) {
					// getJSONObject throws for an entry that is not an object, so one bad entry
					// discards the whole list through the catch.
					JSONObject qsJson = jsonarr.getJSONObject(i);
					AccountQsData data = null;
					if (qsJson != null) {
						data = new AccountQsData();

						data.qsId = qsJson.optString("dealer_code");
						data.name = qsJson.optString("name");
						data.videoDefinition = qsJson.optString("video_definition");
						data.logoSmall = qsJson.optString("new_logo");
						data.commission = qsJson.optString("commission");
						data.desc = qsJson.optString("desc");
						data.imageDefinition = qsJson.optString("image_definition");
						data.h5url = qsJson.optString("entry");
						// Each flag is true only for the exact string "1". Any other value, or a
						// missing key, gives false.
						data.isJumpH5 = ("1".equals(qsJson.optString("jumph5")));
						data.isDefault = ("1".equals(qsJson.optString("is_default")));
						data.mTradeLogoNormal = qsJson.optString("trade_logo");

						dataList.add(data);

					}
				}
				return dataList;
			}
		} catch (Exception e) {
			reportException(e);
			return null;
		}

		// Reached only when the reply succeeded but carries no "qs_list" array.
		return null;
	}
}
