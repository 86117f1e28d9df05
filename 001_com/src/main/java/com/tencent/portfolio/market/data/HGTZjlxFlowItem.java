package com.tencent.portfolio.market.data;

/**
 * Boxed doubles, so any amount may be null when absent.
 */
public class HGTZjlxFlowItem {
    public Double buyAmount;
    public String date;
    public Double netInflow;
    public Double sellAmount;
}
