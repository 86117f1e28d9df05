package com.tencent.portfolio.market.data;

/**
 * Boxed doubles, so any amount may be null when absent. Today's items carry a time ("HHmm"),
 * daily and weekly ones a date ("yyyy-MM-dd"); price and percent are the index's price and change.
 */
public class HGTZjlxFlowItem {
    public Double buyAmount;
    public String date;
    public String time;
    public Double netInflow;
    public Double sellAmount;
    public Double price;
    public Double percent;
}
