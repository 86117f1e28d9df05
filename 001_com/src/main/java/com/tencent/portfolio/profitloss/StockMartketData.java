/*
 * Serializable holder for one stock's date, price and wave values; the constructor fills every
 * field with a fresh TTime or TNumber, so none starts out null.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class StockMartketData implements Serializable {
    private static final long serialVersionUID = 123456L;
    public TTime mDate;
    public TNumber mStockWavePercent;
    public TNumber mStockWaveValue;
    public TNumber mStockZsj;
    public TNumber mStockPrice;

    public StockMartketData() {
        mDate = new TTime();
        mStockPrice = new TNumber();
        mStockZsj = new TNumber();
        mStockWaveValue = new TNumber();
        mStockWavePercent = new TNumber();
    }
}
