/*
 * Sends a rank list request through TPAsyncRequest and, on the request's worker thread, turns the
 * JSON body into StockZDBListItem rows. The adapter expects that list back as the result object of
 * its callback.
 */
package com.tencent.portfolio.stockdetails.zdb;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockZDBResultRequest extends TPAsyncRequest {
	public StockZDBResultRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * Rows are read only when "code" is the string "0". Each entry in "data" becomes an item with
	 * whichever of name, code, zxj, zdf, hsl, volume and amount are present. A parse error is
	 * reported, stops the loop and returns the rows built so far, so a bad body yields an empty or
	 * partial list instead of an exception.
	 */
	public ArrayList<StockZDBListItem> parseStockList(int requestCode,
			String responseData) {
		ArrayList<StockZDBListItem> myStockList = new ArrayList<StockZDBListItem>();
		try {
			JSONObject jobject = new JSONObject(responseData);
			if (jobject.has("code")) {
				String stat = jobject.getString("code");
				if (stat.equals("0")) {
					JSONArray dataArray = jobject.getJSONArray("data");
					for (int j = 0; j < dataArray.length(); j++) {
						JSONObject mstockObject = dataArray.getJSONObject(j);
						StockZDBListItem mStockItem = null;
						if (mstockObject != null) {
							mStockItem = new StockZDBListItem();
							if (mstockObject.has("name")) {
								mStockItem.setStockName(mstockObject
										.getString("name"));
							}
							if (mstockObject.has("code")) {
								mStockItem.setStockCode(mstockObject
										.getString("code"));
							}

							if (mstockObject.has("zxj")) {
								mStockItem.setStockPrice(mstockObject
										.getString("zxj"));
							}

							if (mstockObject.has("zdf")) {
								mStockItem.setStockZDF(mstockObject
										.getString("zdf"));
							}
							if (mstockObject.has("hsl")) {
								mStockItem.setStockHSL(mstockObject
										.getString("hsl"));
							}
							if (mstockObject.has("volume")) {
								mStockItem.setStockCJL(mstockObject
										.getString("volume"));
							}
							if (mstockObject.has("amount")) {
								mStockItem.setStockCJE(mstockObject
										.getString("amount"));
							}
						}
						myStockList.add(mStockItem);
					}
				}

			}
		} catch (Exception e) {
			this.reportException(e);
		}

		return myStockList;
	}

	/**
	 * Called on the worker thread; the list it returns is never null, though it may be empty.
	 */
	@Override
	public Object inThreadParseResponseData(int requestCode, String responseData) {
		return parseStockList(requestCode, responseData);
	}

}
