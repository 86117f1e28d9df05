/*
 * Parses a stock K-line response into StockKLineData, which shares the stock data and realtime
 * data held by HSStockKLineDataRequest. The qt section fills the realtime quote, and nodes become
 * K-line items passed through processKLineItems. The attribute and introduce sections add extra
 * quote fields and a brief. A non-zero code, a missing data object or any exception returns null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockpage.data.KLineData;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.StockKLineData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSStockKLineDataRequest2 extends HSStockKLineDataRequest {

    public HSStockKLineDataRequest2(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String netResponse) {
        StockKLineData hsKLineData = new StockKLineData();
        // The result refers to the same stock and realtime objects that the parsers below write
        // into.
        hsKLineData.mBaseStockData = getStockData();
        hsKLineData.mRealtimeData = getRealtimeData();
        try {
            getRealtimeData().setBaseStockData(getStockData());
            JSONObject mJSData = new JSONObject(netResponse);
            // getInt throws when code is absent, and the catch then returns null.
            if (mJSData.getInt("code") == 0) {
                JSONObject jsData = mJSData.optJSONObject("data");
                if (jsData == null) {
                    return null;
                }

                if (jsData != null) {
                    String version = jsData.optString("version");
                    String prec = jsData.optString("prec");
                    String fsStartDate = jsData.optString("fsStartDate");
                    // optString gives an empty string for absent keys, so the start date is saved
                    // even when the response omits it.
                    StockDataParser2.saveHMStartDate(getStockData(), fsStartDate);

                    JSONObject realtimeObj = jsData.optJSONObject("qt");
                    if (realtimeObj != null) {
                        // Whether statusCode equals 0 is passed to the realtime parser as a
                        // boolean.
                        StockDataParser.parseHsRealtime((statusCode == 0), realtimeObj,
                                getRealtimeData().realtimeLongHS, hsKLineData.mBaseStockData);
                    }

                    JSONArray nodeData = jsData.optJSONArray("nodes");
                    if (nodeData != null) {
                        // version, graph type and prec from the response steer how parseKlineNodes
                        // reads each node.
                        ArrayList<KLineItem> sourceHS = StockDataParser.parseKlineNodes(nodeData, version,
                                getGraphType(), prec, false);
                        KLineData hsData = new KLineData();
                        hsData.klineItems = processKLineItems(sourceHS);
                        hsKLineData.klineData = hsData;
                    }

                    // Attributes are written into the same realtime quote that qt filled above.
                    if (jsData.has("attribute")) {
                        JSONObject attribute = jsData.optJSONObject("attribute");
                        if (attribute != null)
                            StockDataParser.parseHsAttributes(attribute, getRealtimeData().realtimeLongHS);
                    }

                    if (jsData.has("introduce")) {
                        getRealtimeData().brief = jsData.optString("introduce");
                    }
                }
            } else
                return null;
        } catch (Exception e) {
            reportException(e);
            e.printStackTrace();
            return null;
        }
        return hsKLineData;
    }
}
