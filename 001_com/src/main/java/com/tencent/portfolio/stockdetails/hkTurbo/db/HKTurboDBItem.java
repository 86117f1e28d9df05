/*
 * Plain mutable holder for three string fields: type, time and stock code.
 */
package com.tencent.portfolio.stockdetails.hkTurbo.db;

public class HKTurboDBItem {
    public String type;
    public String time;
    public String stockCode;
}
