/*
 * Holds one FenJia detail result: summary totals in index, a quote in qt, and per-price rows in
 * list. It also carries the sort column and direction, which the adapter writes when it sorts list
 * and reads when drawing its arrows.
 */
package com.tencent.portfolio.graphics.pankou;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

public class Level2FenJiaDetailData {
    public int mSortBy;  // 排序方式 (1=按成交价，2=按成交量，3=按竞买率，4=按占比)
    public int mOrderBy; // 排序规则 (1=降序，2=升序)
    public FenJiaDetailIndex index;
    public FenJiaDetailQt qt;
    public ArrayList<FenJiaDetailItemData> list;

    public Level2FenJiaDetailData() {
        // Starts with an empty list, so a newly built object has no null list.
        list = new ArrayList<>();
    }

    public static class FenJiaDetailQt {
        public String price;
        public String zde; // 涨跌额
        public String zdf; // 涨跌幅
    }

    public static class FenJiaDetailItemData {
        @SerializedName("price")
        public TNumber bargainPrice; // 成交价
        @SerializedName("total_volume")
        public double volume; // 成交量
        @SerializedName("buy_rate")
        public double bidRate; // 竞买率
        @SerializedName("volume_rate")
        public double proportion; // 占比
        @SerializedName("buy_volume")
        public double buyVolume; // 主买
        @SerializedName("sell_volume")
        public double sellVolume; // 主卖
        @SerializedName("mid_volume")
        public double midVolume; // 中性
    }

    /**
     * The adapter's header reads the three part volumes, total_volume, trade_count and avg_price
     * from here.
     */
    public static class FenJiaDetailIndex {
        public double total_volume;
        public double total_amount;
        public double buy_volume;
        public double sell_volume;
        public double mid_volume;
        public double trade_count;
        public String avg_price;
        public String stockName;
        public String code;
    }
}
