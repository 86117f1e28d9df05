/*
 * Parses one Shanghai/Shenzhen stock's minute-chart response into a StockMinuteData that points at
 * the caller's stock and realtime objects. Both setters must be called before the request runs.
 * The quote section fills realtimeLongHS and may also build fund net-value data with a premium
 * percent from it. The minute series then reads the cq values, and the remaining sections fill the
 * shared realtimeData or the result. On failure, an excerpt of the raw response is attached to the
 * error report.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSStockMinuteDataRequest extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public HSStockMinuteDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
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
        StockMinuteData result = new StockMinuteData();
        result.mBaseStockData = this.stockData;
        result.mRealtimeData = this.realtimeData;
        try {
            // Throws if either setter was skipped; the catch then reports and returns null.
            this.realtimeData.setBaseStockData(this.stockData);

            // parse json
            JSONObject jsonObj = new JSONObject(dataStr);
            int errorCode = jsonObj.getInt("code");
            if (errorCode != 0) {
                // A non-zero code or a missing "data" object returns null without reaching the
                // excerpt logic below.
                return null;
            }

            JSONObject dataJson = jsonObj.optJSONObject("data");
            if (dataJson == null) {
                return null;
            }

            JSONObject stockDataJson = (JSONObject) dataJson.getJSONObject(this.stockData.mStockCode.toString(12));
            if (stockDataJson != null) {

                // <editor-fold desc="realtime">
                if (stockDataJson.has("qt")) {
                    JSONObject realtimeInfo = stockDataJson.getJSONObject("qt");
                    if (realtimeInfo != null) {
                        StockDataParser.parseHsRealtime(resultCode == 0, realtimeInfo, this.realtimeData.realtimeLongHS, this.stockData);

                        // Every occurrence of "sz" or "sh" in the code string is replaced, not
                        // only a prefix. For example, "sh123" gives the key "v_s_jj123".
                        String fundingNavKey = "v_s_" + this.stockData.mStockCode.toString(12).replace("sz", "jj").replace("sh", "jj");
                        if (realtimeInfo.has(fundingNavKey)) {
                            JSONArray fundingNavArray = realtimeInfo.getJSONArray(fundingNavKey);
                            FundDataParser fundDataParser = new FundDataParser();
                            this.realtimeData.fundJingzhiRTData = fundDataParser.parseJingZhiRT(fundingNavArray);
                            // Must follow parseJingZhiRT and the quote parse: the percent compares
                            // latestPrice with the unitJingZhi just parsed, as they stand at this
                            // point.
                            this.realtimeData.fundJingzhiRTData.zheJiaPercent = fundDataParser.calcPercentChange(this.realtimeData.realtimeLongHS.latestPrice, this.realtimeData.fundJingzhiRTData.unitJingZhi);
                        }
                    }
                }
                // </editor-fold>

                // <editor-fold desc="minute data">
                if (stockDataJson.has("data")) {
                    JSONObject minuteDataInfo = stockDataJson.getJSONObject("data");
                    if (minuteDataInfo != null) {
                        // Wall-clock milliseconds around the parse, logged only for timing. They
                        // do not affect the result.
                        long startTime = System.currentTimeMillis();
                        result.minuteData = StockDataParser.parseMinuteData(minuteDataInfo, this.realtimeData.realtimeLongHS.cqYesterday);
                        long endTime = System.currentTimeMillis();
                        QLog.de("dalvikvm", String.format(Locale.US, "ParseMiniteData:%d", endTime - startTime));
                        result.minuteData.cqToday = this.realtimeData.realtimeLongHS.cqToday;
                        result.minuteData.cqYesterday = this.realtimeData.realtimeLongHS.cqYesterday;
                    }
                }
                // </editor-fold>

                // <editor-fold desc="transactionDetail, ofPriceData">
                if (stockDataJson.has("mx_price")) {
                    JSONObject trsactionDetail = stockDataJson.getJSONObject("mx_price");
                    if (trsactionDetail.has("mx")) {
                        String txtStr = trsactionDetail.getString("mx");
                        if (txtStr.length() > 0) {
                            // Fetched outside the inner try, so a non-object "mx" reaches the
                            // outer catch and nulls the whole result. Errors in the two parsers or
                            // a missing "price" are swallowed.
                            JSONObject mxJson = trsactionDetail.getJSONObject("mx");
                            try {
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
                    // Only written when present. An absent key keeps the previous brief.
                    this.realtimeData.brief = stockDataJson.optString("introduce");
                }
                // </editor-fold>

            }

        } catch (Exception e) {
            this.reportException(e);
            // Builds at most about 100 characters of the raw response just before the first
            // "v_ff_", for the error report.
            String compareStr = "v_ff_";
            int idx = dataStr.indexOf(compareStr);
            String bindMessage;
            // If found at index 250, the excerpt is "..." plus characters 150 to 249. If found at
            // index 40, it is characters 0 to 39 with no prefix.
            if (idx > 0) {
                if (idx > 100) {
                    bindMessage = "..." + dataStr.substring(idx - 100, idx);
                } else {
                    bindMessage = dataStr.substring(0, idx);
                }
            } else if (idx == 0) {
                if (dataStr.length() > 100) {
                    bindMessage = dataStr.substring(0, 100);
                } else {
                    bindMessage = dataStr;
                }
            } else {
                // With no marker, null is passed on as the excerpt.
                bindMessage = null;
            }

            this.reportUrlBindData(bindMessage);
            // Realtime fields written before the failure stay changed.
            result = null;
        }

        return result;
    }
}
