/*
 * One chart point: a date string and its float value.
 */
package com.tencent.portfolio.find.data;

public class HotStockGraphItem {
    public String date;
    public float value;
}
