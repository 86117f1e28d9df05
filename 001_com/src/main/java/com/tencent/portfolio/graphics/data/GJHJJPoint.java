/*
 * One sample in a series: price values plus a time of day stored as bytes. clearValues wipes the
 * values but keeps the time, and compareTime orders the point against a TTime.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.TTime;

public class GJHJJPoint {

    public float price;
    public float averagePrice; // 均线
    public float amount;
    public float upperValue;
    public float lowerValue;
    public byte hour;
    public byte minute;
    public byte second;

    public boolean valid = false;

    public void clearValues() {
        price = 0;
        averagePrice = 0;
        amount = 0;
        upperValue = 0;
        lowerValue = 0;
        valid = false;
    }

    /**
     * Copies only price, average price and validity; amount, both bounds and the time stay as they
     * were.
     */
    public void copyFrom(GJHJJPoint src) {
        price = src.price;
        averagePrice = src.averagePrice;
        valid = src.valid;
    }

    public void setTime(TTime time) {
        hour = time.hour;
        minute = time.minute;
        second = time.second;
    }

    // 0 : this == t
    // 1 : this > t
    // -1 : this < t
    public int compareTime(TTime t) {
        // Checks hour, then minute, then second, so a point at 9:15:00 compared with 9:14:59
        // returns 1 at the minute step.
        if (hour > t.hour) return 1;
        else if (hour < t.hour) return -1;
        else if (minute > t.minute) return 1;
        else if (minute < t.minute) return -1;
        else if (second > t.second) return 1;
        else if (second < t.second) return -1;
        else return 0;
    }
}
