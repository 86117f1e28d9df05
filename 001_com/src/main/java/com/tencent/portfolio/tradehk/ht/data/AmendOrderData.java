/*
 * Holds the Gson-parsed reply to an order amendment: a result code, a message and the id of the
 * order.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

public class AmendOrderData {
    public String code;
    public String message;
    @SerializedName("order_id")
    public String orderId;

    @Override
    public String toString() {
        return "AmendOrderData [msg=" + this.message + ", code=" + this.code + ", orderID=" + this.orderId + "]";
    }
}
