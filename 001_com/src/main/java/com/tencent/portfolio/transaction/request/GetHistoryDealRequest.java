/*
 * Parses a deal-history JSON reply into one HistoryDealData that holds a list of HistoryInfoData
 * rows and a has-more flag. The rows sit in a "data" array nested inside the top-level "data"
 * object. A non-zero or missing "code" stores the code and "msg" in mRequestData's error fields
 * and returns null. Any exception is reported and also returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.HistoryDealData;
import com.tencent.portfolio.tradex.hs.data.HistoryInfoData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHistoryDealRequest extends TPAsyncRequest {

	private static final String TAG = "GetHistoryDealRequest";
	
	public GetHistoryDealRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	public Object inThreadParseResponseData(int nProDataType, String strProData) {
		
		QLog.d(TAG, "inThreadParseResponseData -- "+strProData);
		
		if (null == strProData)
		{
			return null;
		}
		
		HistoryDealData result = new HistoryDealData();
		try {
			JSONObject json = new JSONObject(strProData);
			
			int nRetCode = json.optInt("code", -1);
			
			if (nRetCode != 0)
			{
				mRequestData.userDefErrorCode = nRetCode;
				mRequestData.userDefErrorMsg = json.optString("msg");
				return null;
			}
			
			JSONObject dataRoot = json.optJSONObject("data");
			if (null != dataRoot)
			{
				JSONArray dataArray = dataRoot.optJSONArray("data");
				if (null != dataArray)
				{
					int nCount = dataArray.length();
					if (nCount <= 0)
					{
						// An empty row array returns here, before "has_more" is read. mIsHasMore
						// then keeps the value HistoryDealData was constructed with.
						return result;
					}
					
					for (int i=0; i<nCount; i++)
					{
						JSONObject itemObj = dataArray.optJSONObject(i);
						// Entries that are not objects are skipped and do not fail the parse.
						if (null != itemObj)
						{
							HistoryInfoData item = new HistoryInfoData();
							
							item.mSymbol = itemObj.optString("symbol");
							item.mName = itemObj.optString("name");
							item.mDate = itemObj.optString("date");
							item.mTradeId = itemObj.optString("trade_id");
							item.mMatchedQty = itemObj.optString("matched_qty");
							item.mMatchedAmt = itemObj.optString("matched_amt");	
							item.mPrice = itemObj.optString("price");
							item.mPos = itemObj.optString("pos");
							item.mOrderId = itemObj.optString("order_id");
							
							result.mHistoryDealDataList.add(item);
						}
					}
				}
				// getBoolean throws when "has_more" is absent or not a boolean. The rows already
				// collected are then discarded and the catch returns null. This line is also
				// reached when the inner array is missing.
				boolean tempHasMore = dataRoot.getBoolean("has_more");
				result.mIsHasMore = tempHasMore;
			}
		} catch (Exception e) {
			reportException(e);
			return null;
		}
		return result;
	}
}
