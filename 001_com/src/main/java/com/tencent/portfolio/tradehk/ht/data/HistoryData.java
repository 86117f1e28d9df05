/*
 * Holds one Gson-parsed page of order history: a code, a message, the orders, whether more pages
 * follow and whether paging is supported. The paging flags stay strings as sent.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HistoryData {
    public String code;
    @SerializedName("has_more")
    public String hasMore;
    @SerializedName("order_list")
    public List<HistoryDataInfo> historyList = new ArrayList<>();
    public String message;
    @SerializedName("support_page")
    public String supportPage;

    /**
     * One historical order, with executed price and quantity and a status, all kept as strings.
     */
    public static class HistoryDataInfo {
        public String remark;
        @SerializedName("order_date")
        public String orderDate;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("order_status")
        public String orderStatus;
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
        // The list entries have no toString of their own, so each one prints as its class name and
        // hash.
        return "HistoryData [msg=" + this.message + ", code=" + this.code + ", supportPage=" + this.supportPage + ", mHasMore=" + this.hasMore + ", mHistoryList=" + this.historyList + "]";
    }
}
