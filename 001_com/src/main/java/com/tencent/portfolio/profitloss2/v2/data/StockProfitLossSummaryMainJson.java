/*
 * Outer response envelope: it inherits whatever TPJSONModelBase carries and places the "data"
 * object into a StockProfitLossSummaryJson. The accessors are named getData/setData rather than
 * after the field.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class StockProfitLossSummaryMainJson extends TPJSONModelBase {
    @SerializedName("data")
    private StockProfitLossSummaryJson stockProfitLossSummaryJson;

    public StockProfitLossSummaryJson getData() {
        return stockProfitLossSummaryJson;
    }

    public void setData(StockProfitLossSummaryJson stockProfitLossSummaryJson) {
        this.stockProfitLossSummaryJson = stockProfitLossSummaryJson;
    }
}
