/*
 * Parses a Hong Kong K-line response into a StockKLineData for one stock and updates the caller's
 * realtime data in place. The response's "data" object is keyed by the stock code string. Inside
 * it, the K-line array is looked up by the period's name, and the "qt", "vcm", "warrantInfo" and
 * "funddata" fields refresh realtimeLongHK. The caller sets the stock, realtime data, period and,
 * through setKlineItems, the earlier items before the request runs. Null is returned on a non-zero
 * code, a missing data object, a missing stock key, or any other exception.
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

public class HKStockKLineDataRequest extends TPAsyncRequest {
    public ArrayList<KLineItem> klineItems = null;
    public boolean includeLatest = true;
    private BaseStockData stockData = null;
	private StockRealtimeData realtimeData = null;
    private int klinePeriod = -1;


	public HKStockKLineDataRequest(TPAsyncRequestCallback delegate) {
		super(delegate);
	}

	public void setStockData(BaseStockData data) {
		this.stockData = data;
	}
    public BaseStockData getStockData(){
        return  stockData;
    }

	public void setRealtimeData(StockRealtimeData data) {
		this.realtimeData = data;
	}
    public StockRealtimeData getRealtimeData(){
        return realtimeData;
    }

	/**
	 * Sets the earlier items and includeLatest together; both are passed to mergeKlineData along
	 * with the newly parsed list.
	 */
	public void setKlineItems(ArrayList<KLineItem> items, boolean includeLatest){
    	this.klineItems = items;
		this.includeLatest = includeLatest;
	}

	public void setKlinePeriod(int period) {
		this.klinePeriod = period;
	}

	@Override
	public Object inThreadParseResponseData(int req_hash, String data) {
		StockKLineData retData = new StockKLineData();
		retData.mBaseStockData = stockData;
		retData.mRealtimeData = realtimeData;

		try {
			// realtimeData and stockData must both be set before the request runs. A null here, or
			// at the key lookup below, throws, and the catch returns null.
			retData.mRealtimeData.setBaseStockData(retData.mBaseStockData);
			JSONObject jo = new JSONObject(data);
			int code = jo.getInt("code");
			if (code != 0) {
				return null;
			}

            JSONObject dataValue = jo.optJSONObject("data");
            if (dataValue == null) {
                return null;
            }
			// getJSONObject throws when the response has no entry under this stock's code string,
			// so the whole parse returns null rather than a partial result.
			JSONObject stockDataObj = dataValue.getJSONObject(stockData.mStockCode.toString(12));
			if (stockDataObj != null) {
				String version = stockDataObj.optString("version");
                String prec = stockDataObj.optString("prec");
				// 更新K线数据
                String klineJsonId = StockGraphType.getPeriodName(klinePeriod);
				// If the period has no name, K-line parsing is skipped, but the quote, suspend
				// text, warrant and fund data still update.
				if(klineJsonId != null && klineJsonId.length() > 0) {
                    JSONArray dataArrResponse = null;
                    //依次取原始、前复权、后复权的K线数据
                    if (stockDataObj.has(klineJsonId)) {
                        dataArrResponse = stockDataObj.getJSONArray(klineJsonId);
                    }
                    else if (stockDataObj.has("qfq" + klineJsonId)) {
                        dataArrResponse = stockDataObj.getJSONArray("qfq" + klineJsonId);
                    }
                    else if (stockDataObj.has("hfq" + klineJsonId)) {
                        dataArrResponse = stockDataObj.getJSONArray("hfq" + klineJsonId);
                    }

                    if (dataArrResponse != null) {
                        // Unlike the minute request, the response's "version" is passed to the
                        // item parser here.
                        ArrayList<KLineItem> kitemList = StockDataParser.parseKLineItemsWithVersion(dataArrResponse,
                                version,
                                klinePeriod,
                                prec);
                        KLineData klineData = new KLineData();
                        klineData.klineItems = GraphStorageKlineDataHelper.mergeKlineData(klineItems,
                                kitemList,
                                stockData,
                                klinePeriod,
                                includeLatest
                        );
                        retData.klineData = klineData;
                    }
				}

				if (stockDataObj.has("qt")) {
					// getJSONObject throws if "qt" is not an object, which turns the whole parse
					// into a null result.
					JSONObject dataResObj = stockDataObj.getJSONObject("qt");
					if (dataResObj != null) {
						//更新港股实时数据
						StockDataParser.parseHkRealtimeDirect(req_hash == 0, dataResObj, this.realtimeData.realtimeLongHK, this.stockData);
					}
				}

				//更新停牌状态
				if (stockDataObj.has("vcm")) {
					// Falls back to "" when "vcm" is absent, so a description from an earlier
					// response does not linger on the shared realtime object.
					String stopDesc_vcf = stockDataObj.optString("vcm");
					this.realtimeData.realtimeLongHK.stockFusingDescrible = stopDesc_vcf;
				}
				else {
					this.realtimeData.realtimeLongHK.stockFusingDescrible = "";
				}

				//更新老千信息
				if (stockDataObj.has("warrantInfo") == true) {
					JSONObject warrantInfoObj = stockDataObj.getJSONObject("warrantInfo");
					if (warrantInfoObj != null) {
						StockDataParser.parseWarrantData(warrantInfoObj, this.realtimeData.realtimeLongHK);
					}
				}

				//更新基金信息
				if (stockDataObj.has("funddata")) {
					JSONObject fundInfoObj = stockDataObj.optJSONObject("funddata");
					if (fundInfoObj != null) {
						StockDataParser.parseFundData(fundInfoObj, this.realtimeData.realtimeLongHK);
					}
				}
			}
			// Returned even when no K-line array matched, in which case klineData stays unset.
			return retData;
		} catch (Exception e) {
			reportException(e);
		}
		return null;
	}
}
