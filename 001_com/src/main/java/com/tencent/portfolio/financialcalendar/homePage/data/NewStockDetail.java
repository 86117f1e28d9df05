/*
 * Holds three detail objects of different market data types; StockItem reaches this record through
 * its detail field.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.us.NewStockNoticeItem;

/**
 * 新股日历的详细信息
 */
public class NewStockDetail {
    public CNewStockData.CIPOHSDetailItem hs;
    public CNewStockData.CIPOHKDetailItem hk;
    public NewStockNoticeItem us;
}
