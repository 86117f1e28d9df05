/*
 * Parses a K-line reply for one UK stock on the worker thread into a StockKLineData that points at
 * the caller's own stock and realtime objects. Before the request runs, callers set the stock, the
 * realtime data, the K-line type and any existing candles. The parse finds the stock's entry under
 * "data" and picks the candle array for the configured period. It merges those candles with the
 * existing ones, then updates the shared UK realtime quote and brief in place. A nonzero code, a
 * missing data object or any exception gives null.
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

public class UKStockKLineDataRequest extends TPAsyncRequest {
    /**
     * Candles the caller already holds; they are passed to mergeKlineData together with the newly
     * parsed ones and the mergeWithExisting flag.
     */
    public ArrayList<KLineItem> klineItems = null;
    public boolean mergeWithExisting = true;
    private BaseStockData stockData = null;

    private StockRealtimeData realtimeData = null;

    /**
     * Stays -1 until setKlineType is called; it selects both the period key looked up in the reply
     * and the parsing mode.
     */
    private int klineType = -1;

    public UKStockKLineDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData baseStockData) {
        this.stockData = baseStockData;
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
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
            // realtimeData must be set before the request runs: a null here throws, and the catch
            // turns that into a null result.
            stock_data.mRealtimeData.setBaseStockData(this.stockData);
            JSONObject response = new JSONObject(dataStr);
            if (response.getInt("code") != 0) {
                return null;
            }
            JSONObject response2 = response.optJSONObject("data");
            if (response2 == null) {
                return null;
            }
            // The stock's entry is keyed by the code from toString(12). getJSONObject throws when
            // that key is absent, so a reply without this stock gives null.
            JSONObject response3 = response2.getJSONObject(this.stockData.mStockCode.toString(12));
            if (response3 != null) {
                String version = response3.optString("version");
                String prec = response3.optString("prec");
                String periodName = StockGraphType.getPeriodName(this.klineType);
                if (periodName != null && periodName.length() > 0) {
                    JSONArray kline_json = null;
                    // For a period name P, the keys P, "qfq" + P and "hfq" + P are tried in that
                    // order, and the first present one wins. If none is present, no candles are
                    // parsed.
                    if (response3.has(periodName)) {
                        kline_json = response3.getJSONArray(periodName);
                    } else if (response3.has("qfq" + periodName)) {
                        kline_json = response3.getJSONArray("qfq" + periodName);
                    } else if (response3.has("hfq" + periodName)) {
                        kline_json = response3.getJSONArray("hfq" + periodName);
                    }

                    if (kline_json != null) {
                        // version and prec come from the stock's entry and steer how the candles
                        // are read; optString makes them empty strings when absent.
                        ArrayList<KLineItem> klineItems = StockDataParser.parseKLineItemsWithVersion(kline_json, version, this.klineType, prec);
                        KLineData kLineData = new KLineData();
                        // The merged list, not only the newly fetched candles, becomes the
                        // result's klineItems.
                        kLineData.klineItems = GraphStorageKlineDataHelper.mergeKlineData(this.klineItems, klineItems, stockData, klineType, this.mergeWithExisting);
                        stock_data.klineData = kLineData;
                    }
                }
                JSONObject qt_json = response3.optJSONObject("qt");
                if (qt_json != null) {
                    // The flag passed is true only when requestCode is 0. The quote is written
                    // into the shared realtimeLongUK rather than into a copy.
                    StockDataParser.parseUkRealtime(requestCode == 0, qt_json, this.realtimeData.realtimeLongUK, this.stockData);
                }
                if (response3.has("introduce")) {
                    this.realtimeData.brief = response3.optString("introduce");
                }
            }
            // Returned even when no candle array matched, in which case klineData is not assigned
            // by this parse.
            return stock_data;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
