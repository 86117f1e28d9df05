/*
 * Parses a bulletin-list JSON response into a list of BulletinData. A nonzero code stores code and
 * msg on mRequestData and yields null, and a missing code counts as -1. A missing or empty data
 * array yields an empty list. Each array entry becomes one BulletinData with its string fields
 * copied, plus at most two broker entries taken from its offline array. Any exception is passed to
 * reportException and the result is null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData;
import com.tencent.portfolio.tradex.hs.data.BulletinData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBulletinRequest extends TPAsyncRequest
{
	/**
	 * Protected, and passes a null handler to the superclass, unlike the public constructors in
	 * this package that take a TPAsyncRequestCallback.
	 */
	protected GetBulletinRequest()
	{
		super(null);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data)
	{
		QLog.d("GetBulletinRequest", "inThreadParseResponseData -- " + data);

		if (data == null)
		{
			return null;
		}

		List<BulletinData> listData = new ArrayList<BulletinData>();
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(data);
			int retCode = jsonObject.optInt("code", -1);
			String retMsg = jsonObject.optString("msg");
			if (retCode != 0)
			{
				mRequestData.userDefErrorCode = retCode;
				mRequestData.userDefErrorMsg = retMsg;
				return null;
			}

			JSONArray array = jsonObject.optJSONArray("data");
			int length = 0;
			if (null != array)
			{
				length = array.length();
			}

			// An empty list, not null, lets the caller tell a successful response with no
			// bulletins from a failed one.
			if (length <= 0)
			{
				return listData;
			}

			JSONObject obj = null;
			for (int i = 0; i < length; i++)
			{
				obj = array.optJSONObject(i);
				BulletinData bulletinData = new BulletinData();
				bulletinData.mPubDate = obj.optString("pubDate");
				bulletinData.mTitle = obj.optString("title");
				bulletinData.mContent = obj.optString("content");
				bulletinData.mStartDate = obj.optString("startDate");
				bulletinData.mEndDate = obj.optString("endDate");
				bulletinData.mBulletinID = obj.optString("bulletin_id");
				bulletinData.mType = obj.optString("type");
				// 取出离线开户的券商信息，只保留前两个
				JSONArray mArray = obj.optJSONArray("offline");
				if (null != mArray) {
					int len = mArray.length();
					if (len >= 1) {
						for (int k = 0; k < len; k++) {
							// getJSONObject throws on a non-object entry, which ends the whole
							// parse with null.
							JSONObject tOb = mArray.getJSONObject(k);
							AccountQsData data1 = new AccountQsData();
							data1.entryUrl = tOb.optString("url");;
							data1.brokerId = tOb.optString("qsid");
							data1.name = tOb.optString("qsname");
							data1.subtitle = tOb.optString("subtitle");
							data1.newLogo = tOb.optString("logo");
							// Broker entries built here always set isJumpH5 to true, whereas
							// GetQsListRequest reads it from the jumph5 field.
							data1.isJumpH5 = true;
							// Every offline entry is built, but only indexes 0 and 1 are stored;
							// with a single entry, mTrade1 is never assigned.
							if (k == 0) {
								bulletinData.mTrade = data1;
							} else if (k == 1) {
								bulletinData.mTrade1 = data1;
							}

						}
					}
				}
				listData.add(bulletinData);
			}

			return listData;
		}
		catch (Exception e)
		{
			reportException(e);
		}
		return null;
	}
}
