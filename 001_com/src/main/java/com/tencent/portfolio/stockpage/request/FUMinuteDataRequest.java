/*
 * Parses a futures intraday response into a StockMinuteData, in the same order as the five-day
 * request: both setters first, then the "qt" quote into realtimeData.realtimeLongFU, then the
 * "data" object. A nonzero code, a missing data object or any exception, which is reported, gives
 * null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONObject;

/**
 * 期货分时数据的请求
 *
 */
public class FUMinuteDataRequest extends TPAsyncRequest {


	private BaseStockData baseStockData = null;
	private StockRealtimeData realtimeData = null;
	
	public FUMinuteDataRequest(TPAsyncRequestCallback callback) 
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
		StockMinuteData result = new StockMinuteData();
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
			// A missing stock key makes getJSONObject throw, so the result is null rather than
			// partial.
			JSONObject stockObject = data.getJSONObject(baseStockData.mStockCode.toString(12));
			
			
			if(stockObject != null)
			{
				if (stockObject.has("qt")) {
					JSONObject realtime = stockObject.getJSONObject("qt");
					if (realtime != null) {
						StockDataParser.parseFuRealtime(requestId == 0, realtime, realtimeData.realtimeLongFU, baseStockData);
					}
				}

				if (stockObject.has("data")) {
					JSONObject minute = stockObject.getJSONObject("data");
					if (minute != null) {
						
						// The minute parser reads cqYesterday after the quote above has updated
						// it. cqToday and cqYesterday are then copied onto the minute data, so it
						// carries both from the same response.
						result.minuteData = StockDataParser.parseMinuteData(minute, result.mRealtimeData.realtimeLongFU.cqYesterday);
						result.minuteData.cqToday = realtimeData.realtimeLongFU.cqToday;
						result.minuteData.cqYesterday = realtimeData.realtimeLongFU.cqYesterday;
						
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
