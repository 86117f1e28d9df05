/*
 * Serializable record that pairs a time string with a float price.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;

public class HsIndexMinuteData implements Serializable {
    public String date;     // 时间（HHmm）
    public float  price;    // 当前价
}
