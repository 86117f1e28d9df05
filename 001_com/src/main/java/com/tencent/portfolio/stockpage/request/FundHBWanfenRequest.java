/*
 * Parses a money-fund response into FundHBData in the same steps as FundHBQiriRequest. The qt
 * array fills the net-value quote, his fills the history and priceZoneInfo fills the manager info,
 * all on the caller's StockRealtimeData, which must be set beforehand. A failure or a non-zero
 * code gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundHBWanfenRequest
extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public FundHBWanfenRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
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
        FundHBData retdata = new FundHBData();
        try {
            FundDataParser parser = new FundDataParser();
            JSONObject json = new JSONObject(p_sRspData);
            if (json.getInt("code") != 0) {
                return null;
            }
            if (!json.has("data")) {
                return null;
            }
            // getJSONObject throws if data is not an object, and that is reported like any other
            // parse error.
            JSONObject data = json.getJSONObject("data");
            JSONArray qtArr = data.has("qt") ? data.getJSONArray("qt") : null;
            if (qtArr != null) {
                // If qt is absent, the realtime object keeps its previous fundJingzhiRTData, and
                // that object's fundName is then copied onto the stock below.
                this.realtimeData.fundJingzhiRTData = parser.parseJingZhiRT(qtArr);
            }
            JSONArray hisArr = data.has("his") ? data.getJSONArray("his") : null;
            if (hisArr != null) {
                retdata = parser.parseFundHBData(hisArr);
            }
            JSONObject priceZoneInfoObj = data.has("priceZoneInfo") ? data.getJSONObject("priceZoneInfo") : null;
            if (priceZoneInfoObj != null) {
                this.realtimeData.fundManagerInfoData = parser.parseFundManagerInfoData(priceZoneInfoObj);
            }
            // Graph type 23 marks this result; it is the one value that differs from
            // FundHBQiriRequest.
            this.realtimeData.mStockGraphType = 23;
            retdata.mRealtimeData = this.realtimeData;
            // The result shares the caller's BaseStockData, so the rename on the next line is
            // visible to the caller.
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
