/*
 * Parses a futures K-line response and merges it with already-held candles into a StockKLineData.
 * Before the request runs, callers set the stock, the shared realtime object and the graph type,
 * and optionally the existing items with the cache flag; graphType starts at -1 and useCache at
 * true. The graph type picks the period key, and the matching array is parsed with the response's
 * version and prec strings. GraphStorageKlineDataHelper.mergeKlineData then joins the old and new
 * items, and the contract's "qt" quote is parsed afterwards. A nonzero code, missing data or any
 * exception yields null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GraphStorageKlineDataHelper;
import com.tencent.portfolio.stockpage.data.KLineData;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 各种期货K线数据的请求
 *
 */
public class FUStockKLineDataRequest extends TPAsyncRequest {

	public ArrayList<KLineItem> klineItems = null;
	public boolean useCache = true;
	private BaseStockData baseStockData = null;
	private StockRealtimeData realtimeData = null;
	private int graphType = -1;
	
	public FUStockKLineDataRequest(TPAsyncRequestCallback callback) 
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
	
	public void setKlineItems(ArrayList<KLineItem> klineItems, boolean useCache)
	{
		this.klineItems = klineItems;
		this.useCache = useCache;
	}

	public void setGraphType(int graphType)
	{
		this.graphType = graphType;
	}
	
	@Override
	public Object inThreadParseResponseData(int requestId, String value) 
	{
		StockKLineData result = new StockKLineData();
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
			JSONObject stockObject = data.getJSONObject(baseStockData.mStockCode.toString(12));
			
			if (stockObject != null) {
				
				// optString yields an empty string when version or prec is absent, so parsing
				// still proceeds.
				String version = stockObject.optString("version");
				String prec = stockObject.optString("prec");
				
				String pt = StockGraphType.getPeriodName(graphType);
				if(pt!=null && pt.length()>0)
				{
					JSONArray kline = null;
					// Keys are tried in order: the bare period name, then with a "qfq" prefix,
					// then with "hfq". The first key present wins. If none is present, klineData
					// stays unset, but the quote below is still parsed.
					if (stockObject.has(pt)) {
						kline = stockObject.getJSONArray(pt);
					} else if (stockObject.has("qfq" + pt)) {
						kline = stockObject.getJSONArray("qfq" + pt);
					} else if (stockObject.has("hfq" + pt)) {
						kline = stockObject.getJSONArray("hfq" + pt);
					}
					

					if (kline != null) 
					{
						ArrayList<KLineItem> mDaysInfos = StockDataParser.parseKLineItemsWithVersion(kline, version, graphType, prec);
						KLineData klineData = new KLineData();
						// The cached items and useCache flag from setKlineItems go to the merge
						// along with the fresh items, the stock and the graph type.
						klineData.klineItems = GraphStorageKlineDataHelper.mergeKlineData(klineItems,mDaysInfos,baseStockData, graphType, useCache);
						result.klineData = klineData;
					}
				}
				
				JSONObject realtime = stockObject.optJSONObject("qt");
				if (realtime != null) 
				{
					StockDataParser.parseFuRealtime(requestId == 0, realtime, realtimeData.realtimeLongFU, baseStockData);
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
