/*
 * Parses a JSON list of new-stock number assignments into NewStockNumberData items, copying each
 * field of a "data" entry as a string. A non-zero or missing "code" sets mRequestData's error
 * fields and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.NewStockNumberData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewStockNumberRequest extends TPAsyncRequest 
{
	private static final String TAG = "GetNewStockNumberRequest";
	public GetNewStockNumberRequest(TPAsyncRequestCallback callback) {
		super(callback);	
		
	} 

	@Override
	public Object inThreadParseResponseData(int nProDataType, String strProData) 
	{
		QLog.e(TAG, "GetNewStockNumberRequest--"+strProData);
		if (null == strProData)
		{
			return null;
		}
		// Only JSONException is caught below, and after it is reported this list is returned
		// rather than null. Callers may therefore get an empty list, or the entries parsed before
		// the failure.
		ArrayList<NewStockNumberData> result = new ArrayList<NewStockNumberData>();
		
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
			// getJSONArray throws when "data" is missing or not an array. The catch then returns
			// the list while it is still empty.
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
            		// Entries that are not objects are skipped.
            		if (null != itemObj)
    				{
            			NewStockNumberData item = new NewStockNumberData();
            			
            			item.mSymbol = itemObj.optString("symbol");
            			item.mName = itemObj.optString("name");
            			item.mDateJieDong = itemObj.optString("date_jiedong");
            			item.mDateShangShi = itemObj.optString("date_shangshi");
            			item.mDatePeiHao = itemObj.optString("date_peihao");
            			item.mDateStartPeiHao = itemObj.optString("start_peihao");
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
