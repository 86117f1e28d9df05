package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

/**
 * Intraday minute payload; minuteData is created eagerly, the other two parts may be null.
 */
public class StockMinuteData extends HangqingStockData implements Serializable {
    private static final long serialVersionUID = 1;
    public MinuteData minuteData = new MinuteData();
    public OfPriceData ofPriceData;
    public TransactionDetailData transactionDetailData;
    // Call-auction (09:15-09:25) quotes of the day, fetched along with the minute data.
    public StockJHJJDataJsonModel mJHJJminuteData;
}
