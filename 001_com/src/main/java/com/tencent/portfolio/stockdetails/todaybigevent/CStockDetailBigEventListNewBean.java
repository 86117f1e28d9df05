package com.tencent.portfolio.stockdetails.todaybigevent;

import java.util.ArrayList;

/**
 * One entry of the big-event list; moreList holds the entries listed under it.
 */
public class CStockDetailBigEventListNewBean {
    public String symbol;
    public String obId;
    public String category;
    public String type;
    public String typeName;
    public String desc;
    public String calendar;
    public String date;
    public String title;
    public String noticeId;
    public String detail;
    public String researchId;
    public String relatedStockCode; // 关联股票代码 (type 19: the stock named between “ and ” in desc)
    public ArrayList<CStockDetailBigEventListNewBean> moreList;

    @Override
    public String toString() {
        return "CStockDetailBigEventListNewBean{" +
                "symbol='" + symbol + '\'' +
                ", type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                ", date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", moreList=" + moreList +
                '}';
    }
}
