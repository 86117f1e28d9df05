/*
 * Parses one Shanghai/Shenzhen stock's K-line response into a StockKLineData whose candles are
 * merged with items the caller may already hold. Callers set the stock, realtime data, graph type
 * and optional existing items before the request runs. The graph type picks which candle array is
 * read; the parsed candles go through GraphStorageKlineDataHelper.mergeKlineData. The quote,
 * transaction detail, price distribution, attribute and brief sections fill the shared
 * realtimeData or the result independently of each other.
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

public class HSStockKLineDataRequest extends TPAsyncRequest {
    /**
     * Existing candles and the merge flag below are always set together by setKlineItems. Both are
     * passed unchanged to the merge step.
     */
    public ArrayList<KLineItem> klineItems = null;
    public boolean mergeWithExisting = true;
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;
    /**
     * Stays -1 until setGraphType is called. It chooses the period name used as the candle array
     * key, and it is passed to the candle parser and to the merge.
     */
    private int graphType = -1;

    public HSStockKLineDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }

    public BaseStockData getStockData() {
        return this.stockData;
    }

    public void setRealtimeData(StockRealtimeData data) {
        this.realtimeData = data;
    }

    public StockRealtimeData getRealtimeData() {
        return this.realtimeData;
    }

    public void setKlineItems(ArrayList<KLineItem> items, boolean merge) {
        this.klineItems = items;
        this.mergeWithExisting = merge;
    }

    public void setGraphType(int graphType) {
        this.graphType = graphType;
    }

    public int getGraphType() {
        return this.graphType;
    }

    /**
     * Merges freshly parsed items into the items this request was given, as the parse below does
     * (HSStockKLineDataRequest2 calls it for its nodes).
     */
    protected ArrayList<KLineItem> processKLineItems(ArrayList<KLineItem> items) {
        // Takes the same stock, graph type, existing items and flag as the merge inside the parse,
        // so both paths combine candles the same way.
        return GraphStorageKlineDataHelper.mergeKlineData(klineItems, items, this.stockData, this.graphType, mergeWithExisting);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String dataStr) {
        StockKLineData result = new StockKLineData();
        result.mBaseStockData = this.stockData;
        result.mRealtimeData = this.realtimeData;
        try {
            // Throws if realtimeData was never set; the catch then returns null.
            this.realtimeData.setBaseStockData(this.stockData);

            // parse json
            JSONObject jsonObj = new JSONObject(dataStr);
            int errorCode = jsonObj.getInt("code");
            if (errorCode != 0) {
                return null;
            }

            JSONObject dataJson = jsonObj.optJSONObject("data");
            if (dataJson == null) {
                return null;
            }

            JSONObject stockDataJson = (JSONObject) dataJson.getJSONObject(this.stockData.mStockCode.toString(12));
            if (stockDataJson != null) {

                // optString gives an empty string when "version" or "prec" is absent. Both values
                // are only passed through to the candle parser.
                String version = stockDataJson.optString("version");
                String prec = stockDataJson.optString("prec");

                // <editor-fold desc="realtime">
                JSONObject realtimeInfo = stockDataJson.optJSONObject("qt");
                if (realtimeInfo != null) {
                    StockDataParser.parseHsRealtime(resultCode == 0, realtimeInfo, this.realtimeData.realtimeLongHS, result.mBaseStockData);
                }
                // </editor-fold>

                // <editor-fold desc="kline">
                String kLineItemsName = StockGraphType.getPeriodName(this.graphType);
                // A null or empty period name skips the candle section, leaving klineData unset.
                if (kLineItemsName != null && kLineItemsName.length() > 0) {
                    JSONArray kLineCandlesArray = null;
                    // The first matching key wins. For a period name "day", the lookup tries
                    // "day", then "qfqday", then "hfqday". If none exists, klineData stays unset.
                    if (stockDataJson.has(kLineItemsName)) { // 不复权
                        kLineCandlesArray = stockDataJson.getJSONArray(kLineItemsName);
                    } else if (stockDataJson.has("qfq" + kLineItemsName)) { // 前复权
                        kLineCandlesArray = stockDataJson.getJSONArray("qfq" + kLineItemsName);
                    } else if (stockDataJson.has("hfq" + kLineItemsName)) { // 后复权
                        kLineCandlesArray = stockDataJson.getJSONArray("hfq" + kLineItemsName);
                    }
                    if (kLineCandlesArray != null) {
                        ArrayList<KLineItem> kLineItems = StockDataParser.parseKLineItemsWithVersion(kLineCandlesArray,version, this.graphType,prec);
                        KLineData kLineData = new KLineData();
                        // The merged list, not the raw parse, becomes the result's candles.
                        kLineData.klineItems = GraphStorageKlineDataHelper.mergeKlineData(klineItems, kLineItems, this.stockData, this.graphType, mergeWithExisting);
                        result.klineData = kLineData;
                    }
                }
                // </editor-fold>

                // <editor-fold desc="transactionDetail, ofPriceData">
                if (stockDataJson.has("mx_price")) {
                    JSONObject trsactionDetail = stockDataJson.getJSONObject("mx_price");
                    if (trsactionDetail.has("mx")) {
                        String txtStr = trsactionDetail.getString("mx");
                        // getString returns the text of whatever "mx" holds, so only an empty
                        // value is skipped. An object passes this check and is read again as an
                        // object below.
                        if (txtStr.length() > 0) {
                            // Errors here are swallowed so the rest of the response still parses.
                            // A failure in the detail parse also leaves ofPriceData unset, since
                            // both share this block. A missing "price" keeps the detail already
                            // parsed.
                            try {
                                JSONObject mxJson = trsactionDetail.getJSONObject("mx");
                                if (mxJson != null) {
                                    result.transactionDetailData = StockDataParser.parseTransactionDetail(mxJson, this.realtimeData.realtimeLongHS);
                                }

                                JSONObject priceJson = trsactionDetail.getJSONObject("price");
                                if (priceJson != null) {
                                    result.ofPriceData = StockDataParser.parseOfPriceData(priceJson, this.realtimeData.realtimeLongHS);
                                }

                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // </editor-fold>

                // <editor-fold desc="attribute">
                if (stockDataJson.has("attribute")) {
                    JSONObject attributeJson = stockDataJson.optJSONObject("attribute");
                    if (attributeJson != null) {
                        StockDataParser.parseHsAttributes(attributeJson, this.realtimeData.realtimeLongHS);
                    }
                }
                // </editor-fold>

                // <editor-fold desc="brief">
                if (stockDataJson.has("introduce")) {
                    // Only written when present. An absent "introduce" keeps whatever brief the
                    // realtime object already had.
                    this.realtimeData.brief = stockDataJson.optString("introduce");
                }
                // </editor-fold>

            }

        } catch (Exception e) {
            // Reports the error, prints the stack trace and returns null. Realtime fields written
            // before the failure stay changed.
            this.reportException(e);
            e.printStackTrace();
            result = null;
        }

        return result;
    }
}
