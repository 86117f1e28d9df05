package com.tencent.portfolio.find.data;

public class PopularTopicsStockData {
    public String stockCode;
    public String stockName;
    public String price;
    public Float changePercent;
}
