/*
 * Holds the Gson-parsed list of stock holdings, where each entry carries quantities, prices,
 * market value and floating profit or loss as strings.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HoldingData {
    public String code;
    @SerializedName("stock_list")
    public List<StockInfo> holdingList = new ArrayList<>();
    public String message;

    public static class StockInfo {
        @SerializedName("available_quantity")
        public String availableQuantity;
        @SerializedName("average_price")
        public String averagePrice;
        @SerializedName("buying_price")
        public String buyingPrice;
        @SerializedName("current_price")
        public String currentPrice;
        @SerializedName("floating_profit_loss")
        public String floatingProfitLoss;
        @SerializedName("last_price")
        public String lastPrice;
        @SerializedName("market_value")
        public String marketValue;
        public String market;
        public String quantity;
        @SerializedName("stock_id")
        public String stockId;
        @SerializedName("stock_name")
        public String stockName;
        public String profitRatio;
    }

    @Override
    public String toString() {
        return "HoldingData [msg=" + this.message + ", code=" + this.code + ", mHoldingList=" + this.holdingList + "]";
    }
}
