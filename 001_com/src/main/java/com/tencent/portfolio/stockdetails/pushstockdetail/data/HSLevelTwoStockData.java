/*
 * Carries one StockRealtimeData for a level-two stock. It is null until setStockRealtimeData is
 * called, the getter returns that same reference, and toString embeds the quote's own string form.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.data;

import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public class HSLevelTwoStockData {
    private StockRealtimeData stockRealtimeData;

    public HSLevelTwoStockData() {
        this.stockRealtimeData = null;
    }

    public StockRealtimeData getStockRealtimeData() {
        return this.stockRealtimeData;
    }

    public void setStockRealtimeData(StockRealtimeData stockRealtimeData) {
        this.stockRealtimeData = stockRealtimeData;
    }

    @Override
    public String toString() {
        return "HSLevelTwoStockData{, stockRealTimeData=" + this.stockRealtimeData + "}";
    }
}
