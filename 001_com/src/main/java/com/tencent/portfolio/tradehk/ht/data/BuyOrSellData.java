/*
 * Holds the Gson-parsed reply to a buy or sell order: a result code, a message and the new order
 * id.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

public class BuyOrSellData {
    public String code;
    public String message;
    @SerializedName("order_id")
    public String orderId;

    @Override
    public String toString() {
        return "BuyOrSellData [msg=" + this.message + ", code=" + this.code + ", orderID=" + this.orderId + "]";
    }
}
