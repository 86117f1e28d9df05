/*
 * Parses a Hong Kong minute K-line response into a StockKLineData and updates the caller's
 * realtime data in place. Before the request runs, the caller sets the stock, realtime data and
 * period, and may assign klineItems and includeLatest directly. Parsing reads the "data" object
 * and refreshes the HK realtime quote. It then parses the K-line array with the period and "prec",
 * merges it with the earlier items, and applies warrant and fund info. Null is returned on a
 * non-zero code or on any exception.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GraphStorageKlineDataHelper;
import com.tencent.portfolio.stockpage.data.KLineData;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 港股的minute K线
 */

public class HKMinuteKlineRequest extends TPAsyncRequest {
    /**
     * Earlier items that mergeKlineData combines with the newly parsed list, along with
     * includeLatest. There is no setter, so callers assign these fields directly.
     */
    public ArrayList<KLineItem> klineItems = null;
    public boolean includeLatest = true;
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;
    /**
     * Stays -1 until setKlinePeriod is called. It is passed to both parseKLineItems and
     * mergeKlineData.
     */
    private int klinePeriod = -1;

    public HKMinuteKlineRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }

    public void setRealtimeData(StockRealtimeData data) {
        this.realtimeData = data;
    }

    public void setKlinePeriod(int period) {
        this.klinePeriod = period;
    }

    @Override
    public Object inThreadParseResponseData(int req_hash, String data) {
        StockKLineData retData = new StockKLineData();
        // The result shares the caller's realtimeData object, so every update below changes that
        // same instance.
        retData.mBaseStockData = stockData;
        retData.mRealtimeData = realtimeData;

        try {
            // realtimeData must be set before the request runs. If it is null, this line throws,
            // the catch reports it, and null is returned.
            retData.mRealtimeData.setBaseStockData(retData.mBaseStockData);
            JSONObject jo = new JSONObject(data);
            int code = jo.getInt("code");
            if (code != 0) {
                return null;
            }

            JSONObject dataObj = jo.optJSONObject("data");
            // Without a "data" object the result is still returned, but with no klineData.
            if (dataObj != null) {
                String version = dataObj.optString("version");
                String prec = dataObj.optString("prec");

                // req_hash == 0 is passed on as the first argument, and the quote is written into
                // realtimeLongHK.
                StockDataParser.parseHkRealtime(req_hash == 0, dataObj,
                        this.realtimeData.realtimeLongHK, retData.mBaseStockData);

                JSONArray dataArrResponse = dataObj.optJSONArray("data");
                if (dataArrResponse != null) {
                    //K线信息的更新
                    ArrayList<KLineItem> kitemList = StockDataParser.parseKLineItems(dataArrResponse, klinePeriod,
                            prec);

                    KLineData klineData = new KLineData();
                    // Merges the old items with the new list, so klineData holds the combined
                    // series rather than only this response.
                    klineData.klineItems = GraphStorageKlineDataHelper.mergeKlineData(klineItems, kitemList,
                            stockData,
                            klinePeriod,
                            includeLatest
                    );
                    retData.klineData = klineData;
                }

                //更新老千信息
                if (dataObj.has("warrantInfo") == true) {
                    JSONObject warrantInfoObj = dataObj.optJSONObject("warrantInfo");
                    if (warrantInfoObj != null) {
                        StockDataParser.parseWarrantData(warrantInfoObj, this.realtimeData.realtimeLongHK);
                    }
                }

                //更新基金信息
                if (dataObj.has("funddata")) {
                    JSONObject fundInfoObj = dataObj.optJSONObject("funddata");
                    if (fundInfoObj != null) {
                        StockDataParser.parseFundData(fundInfoObj, this.realtimeData.realtimeLongHK);
                    }
                }
            }

            return retData;
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
