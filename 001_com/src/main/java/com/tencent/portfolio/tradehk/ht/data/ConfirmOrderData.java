/*
 * Holds the Gson-parsed order confirmation, which echoes the order's account, stock, side, style,
 * price, quantity and any condition back to the caller, together with a list of fees. Every value,
 * including prices and quantities, is kept as a string.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderData {
    public String account;
    public String code;
    @SerializedName("condition_date")
    public String conditionDate;
    @SerializedName("condition_price")
    public String conditionPrice;
    public String currency;
    @SerializedName("fee_list")
    public List<OrderFeeInfo> feeList = new ArrayList<>();
    public String market;
    public String message;
    @SerializedName("order_dir")
    public String orderDir;
    @SerializedName("order_style")
    public String orderStyle;
    public String price;
    public String quantity;
    @SerializedName("stock_id")
    public String stockId;
    @SerializedName("stock_name")
    public String stockName;

    /**
     * Describes one fee line by name, amount and currency. Its amount is kept as text.
     */
    public static class OrderFeeInfo {
        @SerializedName("fee_currency")
        public String feeCurrency;
        @SerializedName("fee_name")
        public String feeName;
        @SerializedName("fee_value")
        public String feeValue;
    }

    @Override
    public String toString() {
        // The fee list is printed through ArrayList.toString, and OrderFeeInfo has no toString of
        // its own, so each entry shows as its class name and hash.
        return "ConfirmOrderData [msg=" + this.message + ", code=" + this.code + ", account=" + this.account + ", price=" + this.price + ", currency=" + this.currency + ", market=" + this.market + ", quantity=" + this.quantity + ", orderDir=" + this.orderDir + ", stockID=" + this.stockId + ", conditionDate=" + this.conditionDate + ", orderStyle=" + this.orderStyle + ", conditionPrice=" + this.conditionPrice + ", stockName=" + this.stockName + ", mFeeList=" + this.feeList + "]";
    }
}
