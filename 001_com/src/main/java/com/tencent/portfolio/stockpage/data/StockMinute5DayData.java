/*
 * Five-day minute holder. The cq setters write into the current Minute5DayData, and setMinuteData
 * replaces that object outright with a cast. So cq values must be set after setMinuteData, and
 * passing any other type throws ClassCastException.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class StockMinute5DayData extends BaseStockMinuteData implements Serializable {
    private static final long serialVersionUID = 1;
    public Minute5DayData minute5DayData = new Minute5DayData();
    public OfPriceData ofPriceData;
    public TransactionDetailData transactionDetailData;

    @Override
    public void setCqToday(TNumber cqToday) {
        minute5DayData.cqToday = cqToday;
    }

    @Override
    public void setCqYesterday(TNumber cqYesterday) {
        minute5DayData.cqYesterday = cqYesterday;
    }

    @Override
    public void setMinuteData(Object minuteData) {
        this.minute5DayData = (Minute5DayData) minuteData;
    }
}
