package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

/**
 * Five-day minute payload; minute5DayData is created eagerly, the other two parts may be null.
 */
public class StockMinute5DayData extends HangqingStockData implements Serializable {
    private static final long serialVersionUID = 1;
    public Minute5DayData minute5DayData = new Minute5DayData();
    public OfPriceData ofPriceData;
    public TransactionDetailData transactionDetailData;
}
