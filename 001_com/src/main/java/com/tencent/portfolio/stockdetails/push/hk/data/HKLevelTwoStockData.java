/*
 * Carries a Hong Kong level-two snapshot as a broker dictionary version string plus its realtime
 * data. It starts with an empty version and null data.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public class HKLevelTwoStockData {
    private String dictionaryVersion = "";
    private StockRealtimeData stockRealtimeData = null;

    public String getDictionaryVersion() {
        return this.dictionaryVersion;
    }

    public void setDictionaryVersion(String mDictionaryVersion) {
        this.dictionaryVersion = mDictionaryVersion;
    }

    public StockRealtimeData getStockRealtimeData() {
        return this.stockRealtimeData;
    }

    /**
     * Keeps the reference it is given, so later changes to that realtime object show through here.
     */
    public void setStockRealtimeData(StockRealtimeData stockRealtimeData) {
        this.stockRealtimeData = stockRealtimeData;
    }

    @Override
    public String toString() {
        return "HSLevelTwoStockData{dictionaryVersion='" + this.dictionaryVersion + "', stockRealTimeData=" + this.stockRealtimeData + '}';
    }
}
