/*
 * One entry of a calendar response's extra list: a name, a type and a total count.
 */
package com.tencent.portfolio.market.data;

public class StockMarketCalendarExtraDataBean {

    public String name;
    public String type;
    public int total_num;

}
