/*
 * Holds one Gson-parsed page of today's orders, together with a has-more flag and the page size as
 * strings. Each order also carries requested, executed and unexecuted quantities and whether it
 * may still be amended or cancelled.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TodayOrderData {
    public String code;
    @SerializedName("has_more")
    public String hasMore;
    public String message;
    @SerializedName("order_list")
    public List<TodayOrderInfo> orderList = new ArrayList<>();
    @SerializedName("page_size")
    public String pageSize;

    /**
     * One order from today's list. Its allow flags and allowed quantities describe what may still
     * be done to it, and every value arrives and stays as a string.
     */
    public static class TodayOrderInfo {
        @SerializedName("allow_amend")
        public String allowAmend;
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
        @SerializedName("allow_amend_quantity")
        public String allowAmendQuantity;
        /**
         * Read from the JSON key un_suc_quantity.
         */
        @SerializedName("un_suc_quantity")
        public String unSucQuantity;
    }

    @Override
    public String toString() {
        // The entries have no toString of their own, so the order list prints each one as its
        // class name and hash.
        return "TodayOrderData [msg=" + this.message + ", code=" + this.code + ", hasMore=" + this.hasMore + ", pageSize=" + this.pageSize + ", mOrderList=" + this.orderList + "]";
    }
}
