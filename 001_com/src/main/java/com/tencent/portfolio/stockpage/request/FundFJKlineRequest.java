/*
 * Parses a combined response for a graded-fund page into FundFJKLineData. Quote and net-value
 * arrays are parsed into the caller's StockRealtimeData, and a K-line array chosen by the graph
 * type becomes the result's kline data. setStockData, setRealtimeData and setGraphType must be
 * called before the response is parsed, because parsing reads the stock code and writes directly
 * into the shared realtime object. A failure, a non-zero code or an empty K-line gives null, but
 * any realtime fields written before that point stay changed.
 */
package com.tencent.portfolio.stockpage.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.KLineData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFJKlineRequest
extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;
    /**
     * Stays -1 until setGraphType is called; it selects the K-line period key and is copied onto
     * the realtime data.
     */
    private int graphType = -1;

    public FundFJKlineRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
    }

    public void setGraphType(int graphType) {
        this.graphType = graphType;
    }

    public BaseStockData getStockData() {
        return this.stockData;
    }

    public StockRealtimeData getRealtimeData() {
        return this.realtimeData;
    }

    public int getGraphType() {
        return this.graphType;
    }

    @Override
    public Object inThreadParseResponseData(int p_nConnectionCode, String p_sRspData) {
        FundFJKLineData retdata = new FundFJKLineData();
        FundDataParser parser = new FundDataParser();
        JSONObject json;
        try {
            if (p_sRspData.equals("")) {
                return null;
            }
            json = new JSONObject(p_sRspData);
            // A missing code is treated as -1, so it fails the same check as a server error.
            int code = json.has("code") ? json.getInt("code") : -1;
            if (code != 0) {
                return null;
            }
            if (!json.has("data")) {
                return null;
            }
        }
        catch (Exception e) {
            reportException(e);
            return null;
        }
        JSONObject data;
        try {
            data = json.getJSONObject("data");
        }
        catch (Exception e) {
            // a "data" value that is not an object is dropped without a report
            return null;
        }
        try {
            // The stock code string is the key of the per-stock object under data and also the key
            // of the arrays inside qt and fundQt.
            String tid = this.stockData.mStockCode.toString(12);
            JSONObject tObj = data.has(tid) ? data.getJSONObject(tid) : null;
            JSONObject qtObj = null;
            if (tObj != null) {
                if (tObj.has("qt")) {
                    qtObj = tObj.getJSONObject("qt");
                }
            }
            JSONObject fundQtObj = null;
            if (tObj != null) {
                if (tObj.has("fundQt")) {
                    fundQtObj = tObj.getJSONObject("fundQt");
                }
            }
            String fundCode = new String(this.stockData.mStockCode.toString(12));
            JSONArray longhs = null;
            if (qtObj != null) {
                if (qtObj.has(fundCode)) {
                    longhs = qtObj.getJSONArray(fundCode);
                }
            }
            JSONArray jingzhi = null;
            if (fundQtObj != null) {
                if (fundQtObj.has(fundCode)) {
                    jingzhi = fundQtObj.getJSONArray(fundCode);
                }
            }
            // Each realtime field is replaced only when its array is present; otherwise the
            // realtime object keeps its earlier value, and the zheJiaPercent calculation below
            // uses that value.
            if (longhs != null) {
                this.realtimeData.realtimeLongHS = parser.parseLongHsRT(longhs);
            }
            if (jingzhi != null) {
                this.realtimeData.fundJingzhiRTData = parser.parseJingZhiRT(jingzhi);
            }
            // zheJiaPercent comes from calcPercentChange, applied to the latest price from the
            // long quote and the unit net value.
            this.realtimeData.fundJingzhiRTData.zheJiaPercent = parser.calcPercentChange(this.realtimeData.realtimeLongHS.latestPrice, this.realtimeData.fundJingzhiRTData.unitJingZhi);
            retdata.klineData = new KLineData();
            // For a period name p, the keys p, qfq+p and hfq+p are tried in that order, and the
            // first one present is used.
            String str_period = StockGraphType.getPeriodName(this.graphType);
            if (tObj != null) {
                if (!TextUtils.isEmpty(str_period)) {
                    JSONArray klinedata = null;
                    if (tObj.has(str_period)) {
                        klinedata = tObj.getJSONArray(str_period);
                    } else if (tObj.has("qfq" + str_period)) {
                        klinedata = tObj.getJSONArray("qfq" + str_period);
                    } else if (tObj.has("hfq" + str_period)) {
                        klinedata = tObj.getJSONArray("hfq" + str_period);
                    }
                    if (klinedata != null) {
                        retdata.klineData = parser.parseKLineData(klinedata);
                    }
                }
            }
            // The graph type is recorded on the shared realtime object, and the caller's realtime
            // and stock objects are attached to the result.
            this.realtimeData.mStockGraphType = this.graphType;
            retdata.mRealtimeData = this.realtimeData;
            retdata.mBaseStockData = this.stockData;
        }
        catch (Exception e) {
            reportException(e);
            return null;
        }
        // A response with no K-line items is discarded as null, which includes one with no
        // matching period key or an empty period name.
        if (retdata.klineData.klineItems.size() == 0) {
            return null;
        }
        return retdata;
    }

}
