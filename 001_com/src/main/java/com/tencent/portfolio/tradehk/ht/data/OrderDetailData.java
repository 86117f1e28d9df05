/*
 * Holds the Gson-parsed details of a single order: requested and executed price and quantity,
 * status, and whether it may be amended or cancelled, and by how much.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

public class OrderDetailData {
    public String code;
    @SerializedName("order_detail")
    public OrderDetailInfo orderDetailInfo;
    public String message;

    /**
     * Each allow flag and allowed quantity is kept as the raw string from the reply.
     */
    public static class OrderDetailInfo {
        @SerializedName("allow_amend")
        public String allowAmend;
        @SerializedName("allow_amend_quantity")
        public String allowAmendQuantity;
        @SerializedName("allow_cancel")
        public String allowCancel;
        @SerializedName("allow_cancel_quantity")
        public String allowCancelQuantity;
        @SerializedName("currency")
        public String currency;
        @SerializedName("order_date")
        public String orderDate;
        @SerializedName("order_dir")
        public String orderDir;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("order_status")
        public String orderStatus;
        @SerializedName("order_style")
        public String orderStyle;
        @SerializedName("req_price")
        public String reqPrice;
        @SerializedName("req_quantity")
        public String reqQuantity;
        @SerializedName("stock_id")
        public String stockId;
        @SerializedName("stock_name")
        public String stockName;
        @SerializedName("suc_price")
        public String sucPrice;
        @SerializedName("suc_quantity")
        public String sucQuantity;
        @SerializedName("trade_desc")
        public String tradeDesc;
    }

    @Override
    public String toString() {
        // OrderDetailInfo does not override toString, so the details print as its class name and
        // hash.
        return "OrderDetailData [msg=" + this.message + ", code=" + this.code + ", orderDetailInfo=" + this.orderDetailInfo + "]";
    }
}
