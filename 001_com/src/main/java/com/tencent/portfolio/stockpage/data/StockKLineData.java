/*
 * Serializable K-line reply holder: adds to HangqingStockData a push flag, the requested count,
 * the K-line series and optional price and transaction detail data.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

public class StockKLineData extends HangqingStockData implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean mIsFromPush;
    // The K-line count the request asked for.
    public int mKLimit;
    public KLineData klineData = new KLineData();
    public OfPriceData ofPriceData;
    public TransactionDetailData transactionDetailData;
}
