/*
 * Parses a money-fund response whose data holds a qt quote array, a his history array and a
 * priceZoneInfo object into FundHBData. The quote and the manager info are written into the
 * caller's StockRealtimeData, so setStockData and setRealtimeData must be called first. Any
 * exception is reported and gives null, and that includes a missing code key.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundHBQiriRequest
extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public FundHBQiriRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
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
            // getInt throws when code is absent, so such a response lands in the catch and is
            // reported rather than dropped silently.
            if (json.getInt("code") != 0) {
                return null;
            }
            if (!json.has("data")) {
                return null;
            }
            JSONObject data = json.getJSONObject("data");
            JSONArray qtArr = data.has("qt") ? data.getJSONArray("qt") : null;
            if (qtArr != null) {
                this.realtimeData.fundJingzhiRTData = parser.parseJingZhiRT(qtArr);
            }
            JSONArray hisArr = data.has("his") ? data.getJSONArray("his") : null;
            if (hisArr != null) {
                // Without a his array, the empty FundHBData created above is returned, still
                // carrying the realtime and stock objects.
                retdata = parser.parseFundHBData(hisArr);
            }
            JSONObject priceZoneInfoObj = data.has("priceZoneInfo") ? data.getJSONObject("priceZoneInfo") : null;
            if (priceZoneInfoObj != null) {
                this.realtimeData.fundManagerInfoData = parser.parseFundManagerInfoData(priceZoneInfoObj);
            }
            // Graph type 24 is the only line that differs from FundHBWanfenRequest.
            this.realtimeData.mStockGraphType = 24;
            retdata.mRealtimeData = this.realtimeData;
            retdata.mBaseStockData = this.stockData;
            // The fund name from the net-value quote overwrites the name on the caller's
            // BaseStockData, because the result holds that same object.
            retdata.mBaseStockData.mStockName = this.realtimeData.fundJingzhiRTData.fundName;
            return retdata;
        }
        catch (Exception e) {
            reportException(e);
            return null;
        }
    }

}
