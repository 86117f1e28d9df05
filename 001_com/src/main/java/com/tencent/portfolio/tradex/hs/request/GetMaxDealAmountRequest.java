/*
 * Parses a maximum-tradable-quantity response into a MaxDealAmountData that carries trd_qty as a
 * string. A nonzero code stores code and msg on mRequestData and returns null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.MaxDealAmountData;

import org.json.JSONObject;

public class GetMaxDealAmountRequest extends TPAsyncRequest
{
	protected GetMaxDealAmountRequest()
	{
		super(null);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data)
	{
		if (data == null)
		{
			return null;
		}

		MaxDealAmountData maxDealAmountData = new MaxDealAmountData();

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

			JSONObject object = jsonObject.optJSONObject("data");
			// Without a data object, the result is still a non-null MaxDealAmountData whose
			// mTrdQty was never set.
			if (null != object)
			{
				maxDealAmountData.mTrdQty = object.optString("trd_qty");
			}

			return maxDealAmountData;
		}
		catch (Exception e)
		{
			reportException(e);
		}
		return null;
	}
}
