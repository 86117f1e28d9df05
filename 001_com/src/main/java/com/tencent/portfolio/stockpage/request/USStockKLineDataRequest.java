/*
 * Parses a K-line reply for one US stock on the worker thread into a StockKLineData that points at
 * the caller's stock and realtime objects. Callers set the stock, the realtime data, the K-line
 * type and any existing candles before the request runs. The parse finds the stock's entry under
 * "data", picks the candle array for the configured period, and merges it with the existing
 * candles. It then writes the US quote and the pre-market data from "pandata" into the shared
 * realtimeLongUS. A nonzero code, a missing data object or any exception gives null.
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

public class USStockKLineDataRequest extends TPAsyncRequest {
    /**
     * Candles the caller already holds; mergeKlineData combines them with the parsed ones, and
     * mergeWithExisting is passed along with them.
     */
    public ArrayList<KLineItem> klineItems = null;
    public boolean mergeWithExisting = true;
    private BaseStockData stockData = null;

    private StockRealtimeData realtimeData = null;
    /**
     * Stays -1 until setKlineType is called; it picks the period key and the parsing mode.
     */
    private int klineType = -1;

    public USStockKLineDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData baseStockData) {
        this.stockData = baseStockData;
    }

    /**
     * Returns the same stock object that this request's result refers to.
     */
    public BaseStockData getStockData() {
        return this.stockData;
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
    }

    /**
     * Returns the shared realtime object that the parse updates in place, so a caller sees the new
     * quote here after completion.
     */
    public StockRealtimeData getRealtimeData() {
        return this.realtimeData;
    }

    public void setKlineItems(ArrayList<KLineItem> items, boolean mergeItems) {
        this.klineItems = items;
        this.mergeWithExisting = mergeItems;
    }

    public void setKlineType(int klineType) {
        this.klineType = klineType;
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String dataStr) {
        StockKLineData stock_data = new StockKLineData();
        stock_data.mBaseStockData = this.stockData;
        stock_data.mRealtimeData = this.realtimeData;
        try {
            // realtimeData must be set before the request runs; a null throws here and the catch
            // returns null.
            stock_data.mRealtimeData.setBaseStockData(this.stockData);
            JSONObject response = new JSONObject(dataStr);
            if (response.getInt("code") != 0) {
                return null;
            }
            JSONObject response2 = response.optJSONObject("data");
            if (response2 == null) {
                return null;
            }
            // The key is the code from toString(12); getJSONObject throws if the stock is absent,
            // giving a null result.
            JSONObject response3 = response2.getJSONObject(this.stockData.mStockCode.toString(12));
            if (response3 != null) {
                String version = response3.optString("version");
                String prec = response3.optString("prec");
                String periodName = StockGraphType.getPeriodName(this.klineType);
                if (periodName != null && periodName.length() > 0) {
                    JSONArray kline_json = null;
                    // With period name P, the keys are tried in the order P, "qfq" + P, "hfq" + P,
                    // and only the first present array is used.
                    if (response3.has(periodName)) {
                        kline_json = response3.getJSONArray(periodName);
                    } else if (response3.has("qfq" + periodName)) {
                        kline_json = response3.getJSONArray("qfq" + periodName);
                    } else if (response3.has("hfq" + periodName)) {
                        kline_json = response3.getJSONArray("hfq" + periodName);
                    }

                    if (kline_json != null) {
                        // version and prec come from the entry; optString turns a missing one into
                        // an empty string before it reaches the parser.
                        ArrayList<KLineItem> klineItems = StockDataParser.parseKLineItemsWithVersion(kline_json, version, this.klineType, prec);
                        KLineData kLineData = new KLineData();
                        // The result holds the merged list, so earlier candles can survive
                        // alongside the new ones.
                        kLineData.klineItems = GraphStorageKlineDataHelper.mergeKlineData(this.klineItems, klineItems, stockData, klineType, this.mergeWithExisting);
                        stock_data.klineData = kLineData;
                    }
                }
                JSONObject qt_json = response3.optJSONObject("qt");
                if (qt_json != null) {
                    // The flag passed is true only for requestCode 0. The quote goes into the
                    // shared realtimeLongUS.
                    StockDataParser.parseUsRealtime(requestCode == 0, qt_json, this.realtimeData.realtimeLongUS, this.stockData);
                }
                JSONObject pandataJSONObj = response3.optJSONObject("pandata");
                if (pandataJSONObj != null) {
                    // Pre-market data replaces usMarketBefore only when "pandata" is present;
                    // otherwise the earlier value stays.
                    this.realtimeData.realtimeLongUS.usMarketBefore = StockDataParser.parseUsMarketBefore(pandataJSONObj);
                }
            }
            // Returned even when no candle array matched; klineData is then left as StockKLineData
            // created it.
            return stock_data;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
