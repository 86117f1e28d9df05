/*
 * Parses a fund response into a FundFJJingzhiData: the fund's trading quote, its real-time net
 * value, a percentage computed from the latest price and the unit net value, and the net value
 * history. The quote parts replace fields of the realtime object set through setRealtimeData,
 * which the result then shares. setBaseStockData supplies the stock code used to build the keys.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundJingZhiHistoryData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分级基金净值数据的请求
 *
 */
public class FundFJJingzhiRequest extends TPAsyncRequest {

	private BaseStockData baseStockData = null;
	private StockRealtimeData realtimeData = null;
	
	public FundFJJingzhiRequest(TPAsyncRequestCallback callback) 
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
		FundFJJingzhiData result = new FundFJJingzhiData();
		
		try 
		{
			FundDataParser fundParser = new FundDataParser();
			
			JSONObject jsObject = new JSONObject(value);
			int code = jsObject.getInt("code");
			if (code != 0) {
				return null;
			}
			
			JSONObject data = jsObject.getJSONObject("data");
			if(data == null)
				return null;
			JSONObject qt = data.getJSONObject("qt");
			
			JSONArray stockV = qt.getJSONArray("v_" + baseStockData.mStockCode.toString(12));
			if (stockV != null) {
				realtimeData.realtimeLongHS = fundParser.parseLongHsRT(stockV);
			}
			
			JSONArray stockS = null;
			// Every "sz" or "sh" in the code string becomes "jj", so a code string of sz150001
			// looks up v_s_jj150001. A missing key leaves stockS null.
			String key = "v_s_" + baseStockData.mStockCode.toString(12).replace("sz", "jj").replace("sh", "jj");
			if (qt.has(key)) 
			{
				stockS = qt.getJSONArray(key);
			} 
			
			
			// The percentage that follows is computed even when stockS is null, using whatever
			// fundJingzhiRTData already held.
			if (stockS != null) {
				realtimeData.fundJingzhiRTData = fundParser.parseJingZhiRT(stockS);
			}
			//计算折价百分比
			realtimeData.fundJingzhiRTData.zheJiaPercent = fundParser.calcPercentChange(realtimeData.realtimeLongHS.latestPrice, realtimeData.fundJingzhiRTData.unitJingZhi);

			
			
			JSONArray jz = null;
			if (data.has("jz")) 
			{
				jz = data.getJSONArray("jz");
			}
			
			// The history defaults to an empty FundJingZhiHistoryData when the response has no jz
			// array.
			FundJingZhiHistoryData jingzhiHistory = new FundJingZhiHistoryData();
			
			if (jz != null) {
				jingzhiHistory = fundParser.parseJingZhiHistoryData(jz);
			}
			
			realtimeData.mStockGraphType = 17;
			result.mRealtimeData = realtimeData;
			
			result.jingzhiHistoryData = jingzhiHistory;
			result.mBaseStockData = baseStockData;
			return result;
			
		}
		catch(Exception ex)
		{
			reportException(ex);
			return null;
		}
	}
}
