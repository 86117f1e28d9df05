/*
 * Parses a fund K-line response into a FundFJKLineData that holds K-line nodes plus two quote
 * sections, qt and fundQt. FundDataParser turns each section into data objects stored on the
 * realtime data inherited from FundFJKlineRequest. That realtime data, the stock data and the
 * K-line data are then attached to the result. Any exception, non-zero code, missing data or empty
 * K-line list returns null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.KLineData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFJKlineRequest2 extends FundFJKlineRequest {

    public FundFJKlineRequest2(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String netResponse) {
        FundFJKLineData fundFJKLineData = new FundFJKLineData();
        FundDataParser fundParser = new FundDataParser();
        JSONObject js;
        boolean hasData;
        try {
            // An empty body returns null before JSON parsing. A null body throws here and the
            // catch turns it into null.
            if (!netResponse.equals("")) {
                js = new JSONObject(netResponse);
                // A missing code counts as -1, so only an explicit 0 lets parsing go on.
                int result = js.has("code") ? js.getInt("code") : -1;
                if (result != 0) {
                    return null;
                }
            } else {
                return null;
            }
            hasData = js.has("data");
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        if (!hasData) {
            return null;
        }
        JSONObject dataJs;
        try {
            // A failure here returns null without a report, unlike the other two try blocks.
            dataJs = js.getJSONObject("data");
        } catch (Exception e) {
            return null;
        }
        try {
            // The fs start date is saved for the stock before any quote is read.
            if (dataJs != null && dataJs.has("fsStartDate")) {
                String fsStartDate = dataJs.optString("fsStartDate");
                StockDataParser2.saveHMStartDate(getStockData(), fsStartDate);
            }
            JSONObject realtimeJs;
            JSONObject fundRTJs = null;
            JSONArray realtimeFields = null;
            JSONArray fundRTFields = null;

            if (dataJs != null && dataJs.has("qt")) {
                realtimeJs = dataJs.getJSONObject("qt");
            } else {
                realtimeJs = null;
            }

            if (dataJs != null && dataJs.has("fundQt")) {
                fundRTJs = dataJs.getJSONObject("fundQt");
            } else {
                fundRTJs = null;
            }

            if (realtimeJs != null && realtimeJs.has("fields")) {
                realtimeFields = realtimeJs.getJSONArray("fields");
            }
            if (fundRTJs != null && fundRTJs.has("fields")) {
                fundRTFields = fundRTJs.getJSONArray("fields");
            }
            // Each parsed section replaces its field on the shared realtime data, and an absent
            // section leaves the earlier value in place.
            if (realtimeFields != null) {
                getRealtimeData().realtimeLongHS = fundParser.parseLongHsRT(realtimeFields);
            }

            if (fundRTFields != null) {
                getRealtimeData().fundJingzhiRTData = fundParser.parseJingZhiRT(fundRTFields);
            }

            // zheJiaPercent is computed from the quote's latest price and unitJingZhi, using
            // whatever values the realtime data holds after the two steps above.
            getRealtimeData().fundJingzhiRTData.zheJiaPercent =
                    fundParser.calcPercentChange(getRealtimeData().realtimeLongHS.latestPrice,
                            getRealtimeData().fundJingzhiRTData.unitJingZhi);
            KLineData klineData = new KLineData();
            // Without a nodes array, klineData stays the new, unparsed KLineData.
            JSONArray fundKlineDateArray = dataJs.optJSONArray("nodes");
            if (fundKlineDateArray != null) {
                klineData = fundParser.parseKLineData(fundKlineDateArray);
            }

            getRealtimeData().mStockGraphType = getGraphType();
            fundFJKLineData.klineData = klineData;
            fundFJKLineData.mRealtimeData = getRealtimeData();
            fundFJKLineData.mBaseStockData = getStockData();
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        // Only a result with at least one K-line item is returned, so valid quotes with no nodes
        // still give null.
        if (fundFJKLineData.klineData.klineItems.size() != 0) {
            return fundFJKLineData;
        }
        return null;
    }
}
