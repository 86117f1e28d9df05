/*
 * Parses the hot-funds response and returns only the plate with the smallest rank, or null when
 * the envelope code is not "0" or no plate is found.
 */
package com.tencent.portfolio.stockdetails.fundflow.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.fundflow.data.HSHotFundsPlateItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSHotFundsRequest extends TPAsyncRequest
{

	public HSHotFundsRequest(TPAsyncRequestCallback requestCallback) {
		super(requestCallback);
	}

	@Override public Object inThreadParseResponseData(int requestType, String response)
	{
		// Stays null when "data" or "plates" is missing or the array is empty.
		HSHotFundsPlateItem hotFundsPlate = null;
		try
		{
			JSONObject fundsObj = new JSONObject(response);
			if (fundsObj.has("code") && !"0".equals(fundsObj.getString("code"))) {
				return null;
			}

			if (fundsObj.has("data")) {
				JSONObject dataObject = fundsObj.getJSONObject("data");

				if (dataObject.has("plates")) {
					JSONArray array = dataObject.getJSONArray("plates");
					// 取rank最小的板块
					int highestLeaderRank = Integer.MAX_VALUE;
					for (int i = 0; i < array.length(); i++) {
						// getString and getInt throw on a missing key, which ends the loop; the
						// catch then lets the method return the best plate seen before the bad
						// entry.
						JSONObject plateObj = array.getJSONObject(i);
						HSHotFundsPlateItem tmp = new HSHotFundsPlateItem();
						tmp.plateCode = plateObj.getString("plate_code");
						tmp.plateName = plateObj.getString("plate_name");
						tmp.rank = plateObj.getInt("rank");

						// The strict less-than keeps the first of equal ranks; for ranks 3, 1, 1,
						// the plate at index 1 wins.
						if (tmp.rank < highestLeaderRank) {
							highestLeaderRank = tmp.rank;
							hotFundsPlate = tmp;
						}


					}

				}
			}
		}
		catch (JSONException e)
		{
			reportException(e);
		}
		return hotFundsPlate;
	}
}
