/*
 * Flat record for a stock entry used by several calendar lists. The field groups apply to the list
 * kinds named in their comments, so any one entry may use only some of them.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

public class StockItem {
    public String title;//标题
    public String stockName;//股票名称
    public String market;//市场
    public String symbol;
    public String type;//股票类型
    public String percent;//涨跌幅
    public String desc;//详情
    public String date;// 时间

    //个股异动
    public String amount;

    //除权
    public String sg;
    public String zz;
    public String pg;
    public String fh;
    public String mgsy;
    public String mgtbyl;
    public String cg;

    public String reason;

    //新股日历
    public String price;//发行价

    //概念
    public String meetingdate;
    public String meetingname;
    public String predictdate;

    //新股日历新增细节
    public NewStockDetail detail;
}
