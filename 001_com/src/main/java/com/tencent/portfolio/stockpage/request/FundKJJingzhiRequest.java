/*
 * Parses a fund net-value response into FundKJJIngzhiData with the same steps as
 * FundKJGuzhiRequest, except that the jz array is parsed as net-value history instead of a
 * valuation chart. Net-value and valuation quotes from qt, and manager info from priceZoneInfo,
 * are written into the caller's StockRealtimeData. The stock and realtime objects must be set
 * before parsing, and any failure gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.FundJingZhiHistoryData;
import com.tencent.portfolio.stockpage.data.FundKJJIngzhiData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundKJJingzhiRequest
extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public FundKJJingzhiRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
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
        FundKJJIngzhiData retdata = new FundKJJIngzhiData();
        try {
            JSONObject json = new JSONObject(p_sRspData);
            if (json.getInt("code") != 0) {
                return null;
            }
            if (!json.has("data")) {
                return null;
            }
            JSONObject data = json.getJSONObject("data");
            // qt is the only required key inside data; jz and priceZoneInfo may be missing.
            if (!data.has("qt")) {
                return null;
            }
            JSONObject qt = data.getJSONObject("qt");
            // For code string c, v_s_c is parsed as the net-value quote and v_c as the valuation
            // quote; a missing key leaves the earlier realtime value in place.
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
            if (data.has("jz")) {
                his = data.getJSONArray("jz");
            }
            // When jz is absent, the result carries this empty history rather than null.
            FundJingZhiHistoryData hisData = new FundJingZhiHistoryData();
            if (his != null) {
                hisData = parser.parseJingZhiHistoryData(his);
            }
            JSONObject priceZoneInfoObj = null;
            if (data.has("priceZoneInfo")) {
                priceZoneInfoObj = data.getJSONObject("priceZoneInfo");
            }
            if (priceZoneInfoObj != null) {
                this.realtimeData.fundManagerInfoData = parser.parseFundManagerInfoData(priceZoneInfoObj);
            }
            // Graph type 21 is recorded here, where the valuation request uses 22.
            this.realtimeData.mStockGraphType = 21;
            retdata.mRealtimeData = this.realtimeData;
            retdata.jingzhiHistoryData = hisData;
            retdata.mBaseStockData = this.stockData;
            // Writes the fund name into the caller's BaseStockData, which the result shares.
            retdata.mBaseStockData.mStockName = this.realtimeData.fundJingzhiRTData.fundName;
            return retdata;
        }
        catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
