/*
 * Parses the fund list response on the request thread into a TenPayDataSet, stores it through
 * TenPayDataManager and returns it as the result that reaches TenPayCallCenter's success path. A
 * nonzero retcode records the code and message on mRequestData and returns null. An empty body or
 * a parse failure also returns null.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class TenPayListRequest extends TPAsyncRequest {

	public TenPayListRequest(TPAsyncRequestCallback delegate) {
		super(delegate);
	}

	@Override
	public Object inThreadParseResponseData(int requestCode, String content) {
		
		TenPayDataSet retData = null;
		
		if (content != null) {
			try {
				JSONObject contentJsonObject  = new JSONObject(content);
				// optInt gives 0 for a missing retcode, so a body without one is parsed as a
				// success.
				int retCode                   = contentJsonObject.optInt("retcode");
				
				if (retCode != 0) {
					mRequestData.userDefErrorCode = retCode;
					mRequestData.userDefErrorMsg  = contentJsonObject.optString("retmsg");
				}
				else {

					int retNum            = contentJsonObject.optInt("ret_num");
					TenPayDataSet dataSet = new TenPayDataSet(retNum);
					JSONArray jsonArray = contentJsonObject.optJSONArray("Array");
					
					if (jsonArray != null) {
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							TenPayData data = new TenPayData();
							// A non-object element yields null here, so the next line throws; the
							// catch reports it, and the whole set is neither saved nor returned.
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							data.fundBriefName   = jsonObject.optString("fund_brief_name");
							data.fundCode        = jsonObject.optString("fund_code");
							data.oneDayProfit    = jsonObject.optString("one_day_profit");
							data.oneMonthProfit  = jsonObject.optString("one_month_profit");
							data.sevenDayProfit  = jsonObject.optString("seven_day_profit");
							data.spid            = jsonObject.optString("spid");
							data.type            = jsonObject.optString("type");
							dataSet.items.add(data);
						}
					}
					
					TenPayDataManager.INSTANCE.saveTenPayData(dataSet);
					retData = dataSet;
				}
			} catch (Exception e) {
				reportException(e);
			}
		}
		
		return retData;
	}

}
