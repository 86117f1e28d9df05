/*
 * Parses the five-day intraday response for a futures contract into a StockMinute5DayData.
 * setBaseStockData and setRealtimeData must be called first, because parsing reads the stock code
 * and writes into the shared realtime object that the result also references. The contract's "qt"
 * quote is parsed before its "data" array, so the minute parser receives this response's
 * cqYesterday. An exchange check then picks which StockDataParser routine reads the array. A
 * nonzero code, a missing data object or any exception yields null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 期货5日数据的请求
 *
 */
public class FU5DayDataRequest extends TPAsyncRequest {

	private BaseStockData baseStockData = null;
	private StockRealtimeData realtimeData = null;

	
	public FU5DayDataRequest(TPAsyncRequestCallback callback) 
	{
		super(callback);
	}
	
	public void setBaseStockData(BaseStockData baseStockData)
	{
		this.baseStockData = baseStockData;
	}
	
	public void setRealtimeData(StockRealtimeData realtimeData)
	{
		this.realtimeData = realtimeData;
	}
	
	
	@Override
	public Object inThreadParseResponseData(int requestId, String value) 
	{
		StockMinute5DayData result = new StockMinute5DayData();
		result.mBaseStockData = baseStockData;
		result.mRealtimeData = realtimeData;
		try 
		{		
			result.mRealtimeData.setBaseStockData(baseStockData);
			JSONObject rootObject = new JSONObject(value);
			int code = rootObject.getInt("code");
			if (code != 0) {
				return null;
			}
			JSONObject data = rootObject.optJSONObject("data");
			if(data == null)
				return null;
			// The stock entry is keyed by mStockCode.toString(12). If the key is absent,
			// getJSONObject throws JSONException, and the catch turns that into a null result.
			JSONObject stockObject = data.getJSONObject(baseStockData.mStockCode.toString(12));
			
			
			if(stockObject != null)
			{
				if (stockObject.has("qt")) {
					JSONObject realtime = stockObject.getJSONObject("qt");
					if (realtime != null) {
						// The first flag passed is true only when requestId is 0.
						StockDataParser.parseFuRealtime(requestId == 0, realtime, realtimeData.realtimeLongFU,baseStockData);
					}
				}

				if (stockObject.has("data")) {
					JSONArray minutes = stockObject.getJSONArray("data");
					if (minutes != null) {
						
						if(baseStockData.isFuturesCOXM() || baseStockData.isFuturesCBTS() || 
								baseStockData.isFuturesCMES() ||  baseStockData.isFuturesCBTR() || baseStockData.isFuturesCMEF())
						{
							result.minute5DayData = StockDataParser.parseMinute5DayFor1381(minutes, result.mRealtimeData.realtimeLongFU.cqYesterday);
						}
						else if(baseStockData.isFuturesNYXE())
						{
							result.minute5DayData = StockDataParser.parseMinute5DayFor1381Alt(minutes, result.mRealtimeData.realtimeLongFU.cqYesterday);
						}
						else if(baseStockData.isFuturesCBTG())
						{
							result.minute5DayData = StockDataParser.parseMinute5DayFor1057(minutes, result.mRealtimeData.realtimeLongFU.cqYesterday);
						}
						else if(baseStockData.isFuturesCMEL())
						{
							result.minute5DayData = StockDataParser.parseMinute5DayFor276(minutes, result.mRealtimeData.realtimeLongFU.cqYesterday);
						}
							
					}
					
					// When no exchange branch matches, no parser runs. cqToday is copied only if
					// minute5DayData is non-null.
					if(result.minute5DayData != null)
					{
						result.minute5DayData.cqToday = this.realtimeData.realtimeLongFU.cqToday;
					}
				}
			}
			
		}
		catch(Exception ex)
		{
			reportException(ex);
			return null;
		}
		return result;
	}
}
