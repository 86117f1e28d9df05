/*
 * Header data for an index: a fund-flow item that starts empty, plus four integer counters.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

/**
 * Description: 科创板资金流里，需要展示（指数）的头部数据bean
 */

public class KcbHeaderFundData {
    //头部指数数据
    public HSFundListItem fundItem = new HSFundListItem();
    //头部指数涨停数据
    public int count;
    public int up;
    public int down;
    public int flat;
}
