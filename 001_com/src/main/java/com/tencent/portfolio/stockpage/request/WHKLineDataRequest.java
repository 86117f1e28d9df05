/*
 * Parses a K-line response for one stock and period into StockKLineData, merging the freshly
 * parsed candles with any items handed in beforehand. The caller sets the stock, the realtime
 * object and the period type, and may also pass existing items with an update flag. The parse
 * reads code, data and the stock's entry, picks the candle array for the period, and feeds an
 * optional qt block into the realtime object's WH section. Both the merged candles and the shared
 * realtime object are attached to the result.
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

public class WHKLineDataRequest extends TPAsyncRequest {
    /**
     * Existing candles to merge with; null unless setKLineItems is called. It is public, so
     * callers may also assign it directly.
     */
    public ArrayList<KLineItem> klineItems;
    /**
     * Passed straight to mergeKlineData; defaults to true.
     */
    public boolean updateExisting;
    private BaseStockData baseStockData;
    /**
     * Stays -1 until setKLineType is called; the period-name lookup, the item parser and the merge
     * all receive this value.
     */
    private int klineType;
    private StockRealtimeData realtimeData;

    public WHKLineDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
        this.klineItems = null;
        this.updateExisting = true;
        this.baseStockData = null;
        this.realtimeData = null;
        this.klineType = -1;
    }

    public void setBaseStockData(BaseStockData stockData) {
        this.baseStockData = stockData;
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
    }

    public void setKLineItems(ArrayList<KLineItem> items, boolean updateExisting) {
        this.klineItems = items;
        this.updateExisting = updateExisting;
    }

    public void setKLineType(int klineType) {
        this.klineType = klineType;
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String data) {
        StockKLineData kLineData = new StockKLineData();
        kLineData.mBaseStockData = this.baseStockData;
        kLineData.mRealtimeData = this.realtimeData;
        try {
            // If setRealtimeData was never called this throws inside the try, so the result is
            // null.
            kLineData.mRealtimeData.setBaseStockData(kLineData.mBaseStockData);

            JSONObject baseObject = new JSONObject(data);
            int retCode = baseObject.getInt("code");
            if (retCode != 0)
                return null;
            JSONObject dataObject = baseObject.optJSONObject("data");
            if (dataObject == null)
                return null;
            JSONObject quotesObject = dataObject.getJSONObject(this.baseStockData.mStockCode.toString(12));
            if (quotesObject != null) {
                String version = quotesObject.optString("version");
                String prec = quotesObject.optString("prec");
                // This local String shadows the int field; this.klineType below still means the
                // numeric type.
                String klineType = StockGraphType.getPeriodName(this.klineType);
                if (klineType != null && klineType.length() > 0) {
                    JSONArray itemsArray = null;
                    // For a period name P, the keys P, qfqP and hfqP are tried in that order and
                    // the first one present is used. If none exist, or the name is null or empty,
                    // klineData is left unset but the qt block below is still parsed.
                    if (quotesObject.has(klineType)) {
                        itemsArray = quotesObject.getJSONArray(klineType);
                    } else if (quotesObject.has("qfq" + klineType)) {
                        // 前复权
                        itemsArray = quotesObject.getJSONArray("qfq" + klineType);
                    } else if (quotesObject.has("hfq" + klineType)) {
                        // 后复权
                        itemsArray = quotesObject.getJSONArray("hfq" + klineType);
                    }
                    if (itemsArray != null) {
                        // version and prec come from the same stock entry and are passed through
                        // to the item parser unchanged.
                        ArrayList<KLineItem> items = StockDataParser.parseKLineItemsWithVersion(itemsArray, version, this.klineType, prec);

                        KLineData kld = new KLineData();
                        // The merge receives the old items, the new ones, the stock, the numeric
                        // type and updateExisting; its return becomes the only item list in the
                        // result.
                        kld.klineItems = GraphStorageKlineDataHelper.mergeKlineData(this.klineItems, items, this.baseStockData, this.klineType, this.updateExisting);
                        kLineData.klineData = kld;
                    }
                }
                if (quotesObject.has("qt")) {
                    JSONObject qtObject = quotesObject.getJSONObject("qt");
                    if (qtObject != null) {
                        // This runs after the candle branch and independently of it, updating
                        // realtimeLongWH on the shared realtime object.
                        StockDataParser.parseWhRealtime(errCode == 0, qtObject, realtimeData.realtimeLongWH, baseStockData);
                    }
                }
            }
        } catch (Exception ex) {
            reportException(ex);
            return null;
        }
        return kLineData;
    }
}
