/*
 * Parses a fund valuation response into FundKJGuzhiData. The qt object supplies net-value and
 * valuation quotes keyed by prefixed stock codes, the gz array supplies the intraday valuation
 * chart, and priceZoneInfo supplies the manager info. Quotes and manager info are written into the
 * caller's StockRealtimeData, so setStockData and setRealtimeData must be called before parsing. A
 * non-zero code, a missing data or qt, or any exception gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.FundGuZhiFenShiData;
import com.tencent.portfolio.stockpage.data.FundKJGuzhiData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundKJGuzhiRequest
extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public FundKJGuzhiRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
    }

    @Override
    public Object inThreadParseResponseData(int p_nConnectionCode, String p_sRspData) {
        FundDataParser parser = new FundDataParser();
        FundKJGuzhiData retdata = new FundKJGuzhiData();
        try {
            JSONObject json = new JSONObject(p_sRspData);
            if (json.getInt("code") != 0) {
                return null;
            }
            if (!json.has("data")) {
                return null;
            }
            JSONObject data = json.getJSONObject("data");
            // Unlike the optional keys below, qt is required; without it nothing is parsed.
            if (!data.has("qt")) {
                return null;
            }
            JSONObject qt = data.getJSONObject("qt");
            // Two keys come from one code: for code string c, v_s_c holds the net-value quote and
            // v_c holds the valuation quote, and each is parsed only if present.
            String code = "v_s_" + this.stockData.mStockCode.toString(12);
            JSONArray sq = null;
            if (qt.has(code)) {
                sq = qt.getJSONArray(code);
            }
            if (sq != null) {
                this.realtimeData.fundJingzhiRTData = parser.parseJingZhiRT(sq);
            }
            String code2 = "v_" + this.stockData.mStockCode.toString(12);
            JSONArray sqCode2 = null;
            if (qt.has(code2)) {
                sqCode2 = qt.getJSONArray(code2);
            }
            if (sqCode2 != null) {
                this.realtimeData.fundGuzhiRTData = parser.parseGuZhiRT(sqCode2);
            }
            JSONArray his = null;
            if (data.has("gz")) {
                his = data.getJSONArray("gz");
            }
            // An empty chart object is used when gz is missing, so the baseline assignment below
            // always has a target.
            FundGuZhiFenShiData guzhiData = new FundGuZhiFenShiData();
            if (his != null) {
                guzhiData = parser.parseGuZhiRealtimeChart(his);
            }
            // The chart's previous-day net value is a clone of the realtime unit net value, which
            // is the one parsed from v_s_c when that key was present.
            guzhiData.unitJingZhiYesterday = this.realtimeData.fundJingzhiRTData.unitJingZhi.clone();
            JSONObject priceZoneObj = null;
            if (data.has("priceZoneInfo")) {
                priceZoneObj = data.getJSONObject("priceZoneInfo");
            }
            if (priceZoneObj != null) {
                this.realtimeData.fundManagerInfoData = parser.parseFundManagerInfoData(priceZoneObj);
            }
            this.realtimeData.mStockGraphType = 22;
            retdata.mRealtimeData = this.realtimeData;
            retdata.guzhiFenshiData = guzhiData;
            retdata.mBaseStockData = this.stockData;
            retdata.mBaseStockData.mStockName = this.realtimeData.fundJingzhiRTData.fundName;
            return retdata;
        }
        catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
