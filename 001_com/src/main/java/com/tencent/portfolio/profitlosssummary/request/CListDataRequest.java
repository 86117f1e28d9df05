/*
 * Parses the holdings-list response on the request's background thread into one CompositeData.
 * With code 0, the data object is split into three optional sections. yksummary feeds a list of
 * ProfitLossData, exchange fills one ExchangeData, and todayYingkui fills a map from stock code to
 * TodayProfitLossData. Each section has its own private parser, which iterates object keys and
 * ignores names it does not recognise. A missing section leaves its container empty rather than
 * null. A nonzero code, an empty response or a JSONException yields null.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitlosssummary.datamodel.CompositeData;
import com.tencent.portfolio.profitlosssummary.datamodel.ExchangeData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossData;
import com.tencent.portfolio.profitlosssummary.datamodel.TodayProfitLossData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持仓列表数据请求
 */
public class CListDataRequest extends TPAsyncRequest {
	private String accountCode = "";
	private String accountType = "";

	/**
	 * The account code and type are copied into each CompositeData this request builds, so
	 * consumers can tell which account the data belongs to.
	 */
	public CListDataRequest(TPAsyncRequestCallback aCallback, String accountCode, String accountType) {
		super(aCallback);
		
		this.accountCode = accountCode;
		this.accountType = accountType;
	}

	@Override
	public Object inThreadParseResponseData(int code, String response) {
		Object result = null;
		QLog.d("CListDataRequest","inThreadParseResponseData -- " + response);
		
		// The three containers are created before parsing, so each one is non-null in the result
		// even when its section is absent.
		if (response != null) {
			ArrayList profitLossList = new ArrayList();
			ExchangeData exchangeData = new ExchangeData();
			HashMap todayProfitLossMap = new HashMap();
			
			if (response != null && response.length() > 0) {
				try {
					JSONObject body = new JSONObject(response);
					CompositeData compositeData = null;
						
					if (body.getInt("code") == 0) {
						JSONObject bodyData = body.getJSONObject("data");
						
						if (bodyData != null) {
							// isNull is true both for an absent key and for an explicit JSON null.
							// optJSONObject returns null for a value that is not an object. Any of
							// these skips the section without an error.
							if ( !bodyData.isNull("yksummary") ) {
								JSONObject array = bodyData.optJSONObject("yksummary");
								
								if (array != null) {
									parseProfitLossList(profitLossList, array);
								}
							}
							if ( !bodyData.isNull("exchange") ) {
								JSONObject array = bodyData.optJSONObject("exchange");	
								
								if (array != null) {
									parseExchange(exchangeData, array);
								}						
							}
							if ( !bodyData.isNull("todayYingkui") ) {
								JSONObject array = bodyData.optJSONObject("todayYingkui");
								
								if (array != null) {
									parseTodayProfitLoss(todayProfitLossMap, array);
								}						
							}
						}
						QLog.d("CListDataRequest","todayYingkui complete");
						
						// Reached whenever code is 0 and data exists, even if every section was
						// missing. In that case the result carries three non-null but empty
						// containers.
						compositeData = new CompositeData();
						compositeData.accountCode = accountCode;
						compositeData.accountType = accountType;
						compositeData.profitLossList = profitLossList;
						compositeData.exchange = exchangeData;
						compositeData.todayProfitLossMap = todayProfitLossMap;					
					}					
					
					result = compositeData;
				} catch (JSONException e) {
					// Only JSONException is caught. It is passed to the inherited reportException,
					// and the method returns null.
					this.reportException(e);
				}
			}			
		}
		
		return result;
	}
	
	/**
	 * 持仓码单列表
	 * @param list
	 * @param mParseJson
	 * @throws JSONException 
	 */
	private void parseProfitLossList(List list, JSONObject mParseJson) throws JSONException {
		// Each key under yksummary is a stock code, and a "none" key is skipped. The value is read
		// as text and reparsed into its own JSONObject before its fields are read.
		if (mParseJson != null) {
			Iterator<String> typeKeys = mParseJson.keys();
			
			while (typeKeys.hasNext()) {
				String rawKey = typeKeys.next();
				
				if (! rawKey.equals("none") ) {
					ProfitLossData data = new ProfitLossData();
					String value = mParseJson.getString(rawKey);
					data.setStockCode(rawKey);
					JSONObject itemJson = new JSONObject(value);

                    // Every field is optional, and an absent key leaves the constructor default.
                    // Quantities pass through TNumber and then an int cast, which drops any
                    // fraction: a parsed 100.7 becomes 100.
                    if (itemJson.has("allnumbers")) {
                        data.setAllNumbers((int) (TNumber.stringToNumber(itemJson.getString("allnumbers")).doubleValue));
                    }
                    if (itemJson.has("numbers")) {
                        data.setNumbers((int)(TNumber.stringToNumber(itemJson.getString("numbers")).doubleValue));
                    }
                    if (itemJson.has("cost")) {
                        data.setCost(TNumber.stringToNumber(itemJson.getString("cost")));
                    }
                    if (itemJson.has("hold_cost")) {
                        data.setHoldCost(TNumber.stringToNumber(itemJson.getString("hold_cost")));
                    }
                    if (itemJson.has("chicangchengben")) {
                        data.setPositionCost(TNumber.stringToNumber(itemJson.getString("chicangchengben")));
                    }
					if (itemJson.has("currency")) {
                        data.setCurrency(itemJson.getString("currency"));
                    }

					// Records are appended in whatever key order the JSON object's iterator
					// yields. One record is added per non-"none" key.
					list.add(data);
				}
			}			
		}
	}
	
	/**
	 * 汇率数据
	 * @param obj
	 * @param mParseJson
	 * @throws JSONException 
	 */
	private void parseExchange(ExchangeData obj, JSONObject mParseJson) throws JSONException {
		if (mParseJson != null) {
			Iterator<String> typeKeys = mParseJson.keys();
			
			while (typeKeys.hasNext()) {
				String rawKey = typeKeys.next();
				
				// Only the two rate keys are used. get().toString() accepts the rate whether the
				// JSON holds it as a number or as a string. A missing key leaves that rate null,
				// since ExchangeData starts without rates.
				if ("hkdrmb".equals(rawKey)) {
					obj.setHkToRmb( TNumber.stringToNumber( mParseJson.get(rawKey).toString() ) );
				} 
				else if ("usdrmb".equals(rawKey)) {
					obj.setUsToRmb( TNumber.stringToNumber( mParseJson.get(rawKey).toString() ) );
				}
			}
		}		
	}

	
	/**
	 * 当日收益数据
	 * @param array
	 * @throws JSONException 
	 */
	private void parseTodayProfitLoss(HashMap array, JSONObject mParseJson) throws JSONException {
		// Builds one TodayProfitLossData per stock code, skipping "none". The "today" and "before"
		// sub-objects set different fields, so their order in the JSON does not change the result.
		if (mParseJson != null) {
			Iterator<String> typeKeys = mParseJson.keys();
			
			while (typeKeys.hasNext()) {
				String rawKey = typeKeys.next();
				
				if (! rawKey.equals("none") ) {
					TodayProfitLossData data = new TodayProfitLossData();
					String value = mParseJson.getString(rawKey);
					data.setStockCode(rawKey);
					JSONObject itemJson = new JSONObject(value);
					Iterator<String> itemKeys = itemJson.keys();
					
					while (itemKeys.hasNext()) {
						String itemKey = itemKeys.next();
						
						if ("today".equals(itemKey)) {
							parseTodayData(data, itemJson, itemKey);
						}
						if ("before".equals(itemKey)) {
							parseBeforeData(data, itemJson, itemKey);
						}
					}
					
					// put replaces any earlier record under the same code, so the map holds at
					// most one record per stock.
					array.put(rawKey, data);
				}
			}			
		}		
	}
	
	/**
	 * Reads the "today" sub-object. The amounts go through TNumber.stringToNumber, while the two
	 * counts use getInt. getInt throws JSONException for a non-numeric value, which aborts the
	 * whole response.
	 */
	private void parseTodayData(TodayProfitLossData obj, JSONObject mParseJson, String mKey) throws JSONException {
		String value = mParseJson.getString(mKey);
		JSONObject itemJson = new JSONObject(value);
		Iterator<String> typeKeys = itemJson.keys();
		
		while (typeKeys.hasNext()) {
			String rawKey = typeKeys.next();					
			
			if ("buy_amount".equals(rawKey)) {
				obj.setTodayBuyAmount( TNumber.stringToNumber( itemJson.getString("buy_amount") ) );
			}
			else if ("buy_count".equals(rawKey)) {
				obj.setBuyCount( itemJson.getInt("buy_count") );
			}
			else if ("sell_amount".equals(rawKey)) {
				obj.setTodaySellAmount( TNumber.stringToNumber( itemJson.getString("sell_amount") ) );
			}
			else if ("sell_count".equals(rawKey)) {
				obj.setSellCount( itemJson.getInt("sell_count") );
			}
		}			
	}
	
	/**
	 * Reads the "before" sub-object: earlier buy and sell amounts, the stock count, and the two
	 * flags. getBoolean accepts JSON booleans or the strings true and false; anything else throws
	 * and fails the whole parse.
	 */
	private void parseBeforeData(TodayProfitLossData obj, JSONObject mParseJson, String mKey) throws JSONException {
		String value = mParseJson.getString(mKey);
		JSONObject itemJson = new JSONObject(value);
		Iterator<String> typeKeys = itemJson.keys();
		
		while (typeKeys.hasNext()) {
			String rawKey = typeKeys.next();					
			
			if ("buy_amount".equals(rawKey)) {
				obj.setBeforeBuyAmount( TNumber.stringToNumber( itemJson.getString("buy_amount") ) );
			}
			else if ("sell_amount".equals(rawKey)) {
				obj.setBeforeSellAmount( TNumber.stringToNumber( itemJson.getString("sell_amount") ) );
			}
			else if ("stock_count".equals(rawKey)) {
				obj.setStockCount( itemJson.getInt("stock_count") );
			}
			else if ("buy_flag".equals(rawKey)) {
				obj.setBuyFlag( itemJson.getBoolean("buy_flag") );
			}
			else if ("sell_flag".equals(rawKey)) {
				obj.setSellFlag( itemJson.getBoolean("sell_flag") );
			}
		}			
	}
}
