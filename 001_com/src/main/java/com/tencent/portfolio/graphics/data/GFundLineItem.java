/*
 * One point of a daily fund line: prices, volume, amount, ratio and a TTime day. compareToTime
 * orders points by year, then month, then day, and ignores any finer time. GFundLineArray uses it
 * to keep and search its order, and uses copyFrom to update a stored point in place.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.TTime;

public class GFundLineItem {

    public float openValue;
    public float highValue;
    public TTime time = new TTime();
    public float price;
    public float avgPrice;
    public float volume;
    public float amount;
    public float ratio;

    /**
     * openValue and highValue are not copied. time is shared by reference, so afterwards both
     * points hold the same TTime object.
     */
    public void copyFrom(GFundLineItem item) {
        this.price = item.price;
        this.avgPrice = item.avgPrice;
        this.volume = item.volume;
        this.time = item.time;
        this.ratio = item.ratio;
        this.amount = item.amount;
    }

    public int compareToTime(TTime other) {
        if (time.year > other.year) {
            return 1;
        } else if (time.year < other.year) {
            return -1;
        } else if (time.month > other.month) {
            return 1;
        } else if (time.month < other.month) {
            return -1;
        } else if (time.day > other.day) {
            return 1;
        } else if (time.day < other.day) {
            return -1;
        } else {
            return 0;
        }
    }

}
