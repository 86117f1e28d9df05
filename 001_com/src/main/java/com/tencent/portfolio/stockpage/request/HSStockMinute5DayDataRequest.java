/*
 * Parses one Shanghai/Shenzhen stock's five-day minute response into a StockMinute5DayData that
 * points at the caller's stock and realtime objects. Both setters must be called before the
 * request runs. The quote section fills realtimeData.realtimeLongHS first. The five-day series
 * then reads its cq values, and the transaction, price, attribute and brief sections follow. Any
 * thrown error is reported and yields null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSStockMinute5DayDataRequest extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public HSStockMinute5DayDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }

    public void setRealtimeData(StockRealtimeData data) {
        this.realtimeData = data;
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String dataStr) {
        StockMinute5DayData result = new StockMinute5DayData();
        result.mBaseStockData = this.stockData;
        result.mRealtimeData = this.realtimeData;
        try {
            // Throws if either setter was skipped; the catch turns that into null.
            this.realtimeData.setBaseStockData(this.stockData);

            // parse json
            JSONObject jsonObj = new JSONObject(dataStr);
            int errorCode = jsonObj.getInt("code");
            if (errorCode != 0) {
                // A non-zero code or a missing "data" object returns null without reporting.
                return null;
            }

            JSONObject dataJson = jsonObj.optJSONObject("data");
            if (dataJson == null) {
                return null;
            }

            // A missing stock key makes getJSONObject throw, so the whole parse returns null.
            JSONObject stockDataJson = (JSONObject) dataJson.getJSONObject(this.stockData.mStockCode.toString(12));
            if (stockDataJson != null) {

                // <editor-fold desc="realtime">
                if (stockDataJson.has("qt")) {
                    JSONObject realtimeInfo = stockDataJson.getJSONObject("qt");
                    if (realtimeInfo != null) {
                        StockDataParser.parseHsRealtime(resultCode == 0, realtimeInfo, this.realtimeData.realtimeLongHS, this.stockData);
                    }
                }
                // </editor-fold>

                // <editor-fold desc="minute5Day data">
                if (stockDataJson.has("data")) {
                    // Here "data" must be an array, unlike the single-day minute requests where it
                    // is an object. Any other type throws and nulls the whole result.
                    JSONArray minuteDataInfo = stockDataJson.getJSONArray("data");
                    if (minuteDataInfo != null) {
                        // Runs after the qt section, so cqYesterday is what that section left.
                        // Only cqToday is copied onto the five-day data afterwards.
                        result.minute5DayData = StockDataParser.parseMinute5DayFor242(minuteDataInfo, this.realtimeData.realtimeLongHS.cqYesterday);
                        result.minute5DayData.cqToday = this.realtimeData.realtimeLongHS.cqToday;
                    }
                }
                // </editor-fold>

                // <editor-fold desc="transactionDetail, ofPriceData">
                if (stockDataJson.has("mx_price")) {
                    JSONObject trsactionDetail = stockDataJson.getJSONObject("mx_price");
                    if (trsactionDetail.has("mx")) {
                        String txtStr = trsactionDetail.getString("mx");
                        // getString yields the text of any value, so this skips only an empty
                        // "mx".
                        if (txtStr.length() > 0) {
                            // Errors here are swallowed. A failing detail parse also skips the
                            // price parse, while a missing "price" keeps the detail already set.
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
                    // Only written when present. An absent key leaves the previous brief in place.
                    this.realtimeData.brief = stockDataJson.optString("introduce");
                }
                // </editor-fold>

            }

        } catch (Exception e) {
            // Realtime fields written before the failure stay changed, though the caller gets
            // null.
            this.reportException(e);
            result = null;
        }

        return result;
    }
}
