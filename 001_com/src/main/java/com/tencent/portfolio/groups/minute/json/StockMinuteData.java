/*
 * Gson-mapped minute series: stock code, price points and previous close, plus transient fields
 * that MinuteView fills locally and Gson skips.
 */
package com.tencent.portfolio.groups.minute.json;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

public class StockMinuteData {
    @SerializedName("stockCode")
    public String code;

    @SerializedName(value = "priceList")
    public float[] points;

    @SerializedName(value = "preClose")
    public TNumber mYesterdayPrice;

    /**
     * Last applied live price and its write time; updateLastPoint sets these to drop stale or
     * repeated quotes.
     */
    public transient TNumber mStockPrice;
    public transient long localWriteTime;
}
