/*
 * Parses a JSON list of new-stock winning results into NewStockWinData items. Symbol, name, three
 * dates, price and number are copied as strings from each "data" entry. A non-zero or missing
 * "code" sets mRequestData's error fields and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.NewStockWinData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewStockWinRequest extends TPAsyncRequest 
{
	
	private static final String TAG = "GetNewStockWinRequest";
	public GetNewStockWinRequest(TPAsyncRequestCallback callback) {
		super(callback);
		
	}

	@Override
	public Object inThreadParseResponseData(int nProDataType, String strProData) 
	{
		QLog.e(TAG, "GetNewStockWinRequest--"+strProData);
		if (null == strProData)
		{
			return null;
		}
		// This list is returned even after a JSONException is caught, so a malformed reply yields
		// an empty or partly filled list rather than null.
		ArrayList<NewStockWinData> result = new ArrayList<NewStockWinData>();
		
		try {
			JSONObject json = new JSONObject(strProData);
			
			int nRetCode = json.optInt("code", -1);
			String msg = json.optString("msg");
			
			if (nRetCode != 0)
			{
				mRequestData.userDefErrorCode = nRetCode;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
			// A missing or non-array "data" throws here, and the empty list is returned.
			JSONArray dataArray = json.getJSONArray("data");
            if (null != dataArray)
            {
            	int nCount = dataArray.length();
            	if (nCount <= 0)
    			{
    				return result;
    			}
            	
            	for (int i=0; i<nCount; i++)
            	{
            		JSONObject itemObj = dataArray.optJSONObject(i);
            		// Entries that are not JSON objects are skipped.
            		if (null != itemObj)
    				{
            			NewStockWinData item = new NewStockWinData();
            			
            			item.mSymbol = itemObj.optString("symbol");
            			item.mName = itemObj.optString("name");
            			item.mDateJieDong = itemObj.optString("date_jiedong");
            			item.mDateShangShi = itemObj.optString("date_shangshi");
            			item.mDateZhongQian = itemObj.optString("date_zhongqian");
            			item.mPrice = itemObj.optString("price");
            			item.mNumber = itemObj.optString("number");
            			
            			result.add(item);
					}
            	}
            }
        } 
		catch (JSONException e) 
		{
			reportException(e);
		}

		return result;
	}

}
