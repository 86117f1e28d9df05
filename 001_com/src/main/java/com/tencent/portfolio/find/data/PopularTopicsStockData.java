/*
 * Holds one stock listed under a popular topic; changePercent is boxed, so it may be null.
 */
package com.tencent.portfolio.find.data;

public class PopularTopicsStockData {
    public String code;
    public String name;
    public String rate;
    public String price;
    public Float changePercent;
}
