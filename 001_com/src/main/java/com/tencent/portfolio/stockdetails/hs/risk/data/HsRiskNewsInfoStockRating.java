/*
 * Counts broker ratings in five buckets, from sell to buy, along with an update time, and lets
 * callers test whether any bucket has a count.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

public class HsRiskNewsInfoStockRating {

    // 更新时间
    public String time;

    // 卖出数量
    @SerializedName("sell_num")
    public int sellNum;

    // 减持数量
    @SerializedName("reduce_num")
    public int reduceNum;

    // 中性数量
    @SerializedName("even_num")
    public int evenNum;

    // 增加数量
    @SerializedName("increase_num")
    public int increaseNum;

    // 买入数量
    @SerializedName("buy_num")
    public int buyNum;

    /**
     * Returns true only when every bucket is zero or below. If buyNum is 2 and the rest are 0, the
     * result is false. A response lacking all five keys leaves them at 0, which gives true.
     */
    public boolean isEmpty() {
        return sellNum <= 0 && reduceNum <= 0 && evenNum <= 0 && increaseNum <= 0 && buyNum <= 0;
    }
}
