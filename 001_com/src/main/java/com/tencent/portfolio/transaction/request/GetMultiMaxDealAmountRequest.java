/*
 * Parses a batch maximum-quantity JSON reply into MultiMaxDealAmountData. The "sh" and "sz" totals
 * come from "data.sum", and each entry of "data.detail" goes to succList or failList. The parsing
 * uses the throwing getters, so any missing key or wrong type sends the whole reply through
 * reportException and returns null. A non-zero or missing top-level "code" instead sets
 * mRequestData's error fields and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMultiMaxDealAmountRequest extends TPAsyncRequest {

	public GetMultiMaxDealAmountRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int requestType, String response) {
		if (null == response) {
			return null;
		}
		MultiMaxDealAmountData result = new MultiMaxDealAmountData();
		try {
			JSONObject jsonObject = new JSONObject(response);
			int retCode = jsonObject.optInt("code", -1);
			if (retCode != 0) {
				mRequestData.userDefErrorCode = retCode;
				mRequestData.userDefErrorMsg = jsonObject.optString("msg");
				return null;
			}
			
			JSONObject jsonObjData = jsonObject.getJSONObject("data");
			
			JSONObject jsonObjSum = jsonObjData.getJSONObject("sum");
			result.maxCountSH = jsonObjSum.getInt("sh");
			result.maxCountSZ = jsonObjSum.getInt("sz");
			
			JSONArray jsonArrayDetail = jsonObjData.getJSONArray("detail");
			for (int i = 0; i < jsonArrayDetail.length(); i++) {
				// The cast throws for an entry that is not an object, and the catch turns that
				// into null.
				JSONObject detailObj = (JSONObject)jsonArrayDetail.get(i);
				MultiMaxDealAmountData.StockAmountDetail stockAmountDetail = new MultiMaxDealAmountData.StockAmountDetail();
				stockAmountDetail.code = detailObj.getInt("code");
				stockAmountDetail.msg = detailObj.getString("msg");
				stockAmountDetail.data = new MultiMaxDealAmountData.StockAmountData();
				
				JSONObject detailDataObj = detailObj.getJSONObject("data");
				stockAmountDetail.data.symbol = detailDataObj.getString("symbol");
				// Each detail carries its own code. Code 0 puts it in succList with amount read
				// from "trd_qty". Any other code puts it in failList without reading amount.
				// "symbol" is required in both cases.
				if (stockAmountDetail.code == 0) {
					stockAmountDetail.data.amount = detailDataObj.getInt("trd_qty");
					result.succList.add(stockAmountDetail);
				} else {
					result.failList.add(stockAmountDetail);
				}
			}	

		} catch (Exception e) {
			reportException(e);
			return null;
		}
		
		return result;
	}

}
