/*
 * Parses a bulletin-list JSON reply on the request thread into a list of BulletinData, with one
 * item for each entry of the "data" array. A non-zero "code" stores the code and "msg" in
 * mRequestData's user-defined error fields and yields null. A missing "code" is read as -1 and
 * takes the same path. Any exception is passed to reportException and also yields null. Each
 * entry's "offline" array is turned into AccountQsData objects, and only the first two of these
 * are attached to the bulletin.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.data.BulletinData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBulletinRequest extends TPAsyncRequest
{
	private static final String TAG = "GetBulletinRequest";
	
	public GetBulletinRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	public Object inThreadParseResponseData(int nProDataType, String strProData) {
		
		QLog.d(TAG, "inThreadParseResponseData -- "+strProData);
		
		if (null == strProData)
		{
			return null;
		}
		
		// The list is still returned, empty, when "data" is absent or has no entries. Callers
		// therefore get an empty list rather than null for a successful reply with nothing to
		// show.
		ArrayList<BulletinData> result = new ArrayList<BulletinData>();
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
			
			JSONArray dataArray = json.optJSONArray("data");
            if ((null != dataArray) && (dataArray.length() > 0))
			{
                for (int i = 0; i < dataArray.length(); i++) 
                {
                	// optJSONObject gives null for an entry that is not an object. The field reads
                	// below then throw, and the catch turns the whole reply into null.
                	JSONObject itemObj = dataArray.optJSONObject(i);
                	 
                	BulletinData data = new BulletinData();
                	data.mPubDate = itemObj.optString("pubDate");
                	data.mTitle = itemObj.optString("title");
                	data.mContent = itemObj.optString("content");
                	data.mStartDate = itemObj.optString("startDate");
                	data.mEndDate = itemObj.optString("endDate");
                	data.mBulletinID = itemObj.optString("bulletin_id");
                	data.mType = itemObj.optString("type");
                	
                	JSONArray jsonarr = itemObj.optJSONArray("offline");
                	// Without an "offline" array, mTrade and mTrade1 are left as BulletinData
                	// constructed them.
                	if (jsonarr!=null) 
                	{
                		int qsLength = jsonarr.length();
                		if (qsLength>=1)
                		{
                			// Entry 0 goes to mTrade and entry 1 to mTrade1. Entries from index 2
                			// on are built but not kept. isJumpH5 is set to true on each one.
                			// getJSONObject throws for a non-object entry, which also ends in
                			// null.
                			for (int j = 0; j < qsLength; j++) 
                			{
                        		JSONObject obj = jsonarr.getJSONObject(j);
                             	AccountQsData qs = new AccountQsData();
                             	qs.h5url = obj.optString("url");
                             	qs.qsId = obj.optString("qsid");
                             	qs.name = obj.optString("qsname");
                             	qs.subtitle = obj.optString("subtitle");
                             	qs.logoSmall = obj.optString("logo");
                             	qs.isJumpH5 = true;
                             	if (j == 0) {
									data.mTrade = qs;
								} else if (j == 1) {
									data.mTrade1 = qs;
								}
        					}
                		}
                    }
                	
                	result.add(data);
				}
			}
		} catch (Exception e) {
			reportException(e);
			return null;
		}
		return result;
	}
}
