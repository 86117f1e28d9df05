/*
 * Parses the similar-bonds response into a list of HSZQStock, reading the array at data.data and
 * tagging each entry with type "ZQ". Any missing key or non-object entry throws. Because retList
 * is assigned only after the loop, the result is then null rather than partial.
 */
package com.tencent.portfolio.stockdetails.hszq;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSZQListRequest extends TPAsyncRequest {

	public HSZQListRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int reqTag, String responseString) {
		return parseStockList(reqTag, responseString);
	}

	public ArrayList<HSZQStock> parseStockList(int reqTag, String responseString) {
		ArrayList<HSZQStock> retList = null;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			if ((jsonObject.has("code")) && (jsonObject.getString("code").equals("0"))) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				ArrayList<HSZQStock> stockList = new ArrayList<HSZQStock>();
				JSONArray stockInfo = dataObject.getJSONArray("data");
				for (int i = 0, ii = stockInfo.length(); i < ii; ++i) {
					HSZQStock stock = new HSZQStock();
					JSONObject object = (JSONObject) stockInfo.get(i);
					stock.mStockCode = new StockCode(object.getString("gpdm"));
					stock.mStockName = object.getString("zqjc");
					stock.mStockType = "ZQ";

					stock.mZQFullName = object.getString("zqqc");
					stock.mLastPrice = TNumber.stringToNumber(object.getString("zxj"));
					stock.mLastPercent = TNumber.stringToNumber(object.getString("zdf"));
					stock.mExchangeValue = TNumber.stringToNumber(object.getString("cje"));
					// An entry is kept only when its price, change percent and exchange value all
					// report isNormal. Others are dropped silently, so the list may be shorter
					// than the array, or empty.
					if (stock.mLastPrice.isNormal && stock.mLastPercent.isNormal && stock.mExchangeValue.isNormal)
						stockList.add(stock);
				}
				retList = stockList;
			}
		} catch (Exception e) {
			/**
			 * Failed to parse. Report it.
			 */
			reportException(e);
		}
		return retList;
	}
}
