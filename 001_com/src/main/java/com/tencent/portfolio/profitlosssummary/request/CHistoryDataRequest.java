/*
 * Parses the history chart response into a GraphicHistoryData on the request's background thread.
 * The JSON must carry code 0 and a data.hisyk array. Each element becomes a HistoryData, the first
 * and last dates give the span, and the exchange rates stored for the account in
 * ProfitLossDatabase are attached. A null or empty response, a nonzero code or a JSONException
 * yields null.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitlosssummary.datamodel.ExchangeData;
import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;
import com.tencent.portfolio.profitlosssummary.datamodel.HistoryData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossDatabase;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史数据请求（图形界面）
 */
public class CHistoryDataRequest extends TPAsyncRequest {

	private String accountCode = "";
	private String accountType = "";

	/**
	 * The account code and type are kept only to open that account's ProfitLossDatabase when
	 * exchange rates are attached.
	 */
	public CHistoryDataRequest(TPAsyncRequestCallback aCallback, String accountCode, String accountType) {
		super(aCallback);
		
		this.accountCode = accountCode;
		this.accountType = accountType;
	}

	@Override
	public Object inThreadParseResponseData(int code, String response) {
		Object result = null;
		QLog.d("CHistoryDataRequest","inThreadParseResponseData -- " + response);
		
		if (response != null) {
			ArrayList historyList = new ArrayList();
			GraphicHistoryData historyData = null;
			
			if (response != null && response.length() > 0) {
				try {
					JSONObject body = new JSONObject(response);
					
					// getInt, getJSONObject and getJSONArray throw JSONException when their key is
					// absent. That lands in the catch below and leaves the result null.
					if (body.getInt("code") == 0) {
						JSONObject bodyData = body.getJSONObject("data");
						JSONArray array = bodyData.getJSONArray("hisyk");
						
						if (array != null) {
							int j = array.length();
							
							for (int i = 0; i < j; i++) {
								JSONObject obj = (JSONObject) array.get(i);
								HistoryData data = new HistoryData();
								Iterator<String> typeKeys = obj.keys();
								
								// Keys are matched by name, so their order in the element does not
								// matter. A "none" key is skipped, and any key other than date or
								// sum is read but ignored. An element missing either key keeps a
								// null date or the default TNumber sum.
								while (typeKeys.hasNext()) {
									String rawKey = typeKeys.next();
									
									if (! rawKey.equals("none") ) {
										String value = obj.getString(rawKey);
										
										if ("date".equals(rawKey)) {
											data.setDate(value);
										}				
										if ("sum".equals(rawKey)) {
											data.setSum( TNumber.stringToNumber(value) );
										}
									}
								}
								
								historyList.add(data);
							}
						}
						historyData = new GraphicHistoryData();
						historyData.historyList = historyList;
						
						// The span comes straight from the first and last array entries, so it is
						// correct only if the server lists points in date order. With an empty
						// array, both dates stay null while historyList is still set to the empty
						// list.
						if (historyList != null && historyList.size() > 0) {
							historyData.startDate = ( (HistoryData) historyList.get(0) ).getDate();							
							historyData.endDate = ( (HistoryData) historyList.get(historyList.size() - 1) ).getDate();							
						}
					}
					
					// Exchange rates are looked up only after parsing succeeded. If the database
					// returns nothing, hkToRmb and usToRmb stay null.
					if (historyData != null) {
						ProfitLossDatabase sqlite = ProfitLossDatabase.getInstance(
								PConfiguration.sApplicationContext, accountCode, accountType);
						ExchangeData exchangeData = sqlite.queryExchangeData(131072);
						
						if (exchangeData != null) {
							historyData.hkToRmb = exchangeData.getHkToRmb();
							historyData.usToRmb = exchangeData.getUsToRmb();
						}
					}
					
					result = historyData;
				} catch (JSONException e) {
					this.reportException(e);
				}
			}
		}
		
		return result;
	}
}
