/*
 * Parses a deal-history JSON response into one HistoryDealData holding a list of HistoryInfoData
 * and a has-more flag. A nonzero code stores code and msg on mRequestData and returns null. The
 * records sit in data.data; each object entry becomes one HistoryInfoData with string fields, and
 * non-object entries are skipped. Exceptions go to reportException and yield null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.HistoryDealData;
import com.tencent.portfolio.tradex.hs.data.HistoryInfoData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHistoryDealRequest extends TPAsyncRequest
{
	protected GetHistoryDealRequest()
	{
		super(null);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data)
	{
		QLog.d("GetHistoryDealRequest", "inThreadParseResponseData -- " + data);

		if (data == null)
		{
			return null;
		}

		HistoryDealData historyDealData = new HistoryDealData();

		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(data);
			int retCode = jsonObject.optInt("code", -1);
			if (retCode != 0)
			{
				mRequestData.userDefErrorCode = retCode;
				mRequestData.userDefErrorMsg = jsonObject.optString("msg");
				return null;
			}
			// Without an outer data object, the empty HistoryDealData is returned as is and
			// has_more is never read.
			JSONObject dObject = jsonObject.optJSONObject("data");
			if (null != dObject) {
				JSONArray jsonArray = dObject.optJSONArray("data");

				int length = 0;
				if (null != jsonArray)
				{
					length = jsonArray.length();

				}

				// An empty inner array returns early, so mIsHasMore is not read for it. A missing
				// array gives length 0 and falls through to the has_more read, where getBoolean
				// throws if the key is absent or not a boolean, and the catch then returns null.
				if (null != jsonArray && length <= 0)
				{
					return historyDealData;
				}

				JSONObject object = null;
				for (int i = 0; i < length; i++)
				{
					object = jsonArray.optJSONObject(i);
					if (null == object) {
						continue;
					}

					HistoryInfoData historyInfoData = new HistoryInfoData();
					historyInfoData.mSymbol = object.optString("symbol");
					historyInfoData.mName = object.optString("name");
					historyInfoData.mDate = object.optString("date");
					historyInfoData.mTradeId = object.optString("trade_id");
					historyInfoData.mMatchedQty = object.optString("matched_qty");
					historyInfoData.mMatchedAmt = object.optString("matched_amt");
					historyInfoData.mPrice = object.optString("price");
					historyInfoData.mPos = object.optString("pos");
					historyInfoData.mOrderId = object.optString("order_id");
					historyDealData.mHistoryDealDataList.add(historyInfoData);
				}
				// 是否还有更多数据
				historyDealData.mIsHasMore = dObject.getBoolean("has_more");
			}
			return historyDealData;
		}
		catch (Exception e)
		{
			reportException(e);
		}
		return null;
	}
}
