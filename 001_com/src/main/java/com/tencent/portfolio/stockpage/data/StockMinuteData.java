package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;
import java.util.List;

import android.util.Pair;

/**
 * Intraday minute payload; minuteData is created eagerly, the other two parts may be null.
 */
public class StockMinuteData extends BaseStockMinuteData implements Serializable {
    private static final long serialVersionUID = 1;
    public MinuteData minuteData = new MinuteData();
    public OfPriceData ofPriceData;
    public TransactionDetailData transactionDetailData;
    // Call-auction (09:15-09:25) quotes of the day, fetched along with the minute data.
    public transient StockJHJJDataJsonModel mJHJJminuteData;
    // Ji/Tu signal marks of the day: (tm, class) pairs from the reply's jtInfo.jiTuList.
    public transient List<Pair<String, String>> mJiToList;

    @Override
    public void setCqToday(TNumber cqToday) {
        minuteData.cqToday = cqToday;
    }

    @Override
    public void setCqYesterday(TNumber cqYesterday) {
        minuteData.cqYesterday = cqYesterday;
    }

    @Override
    public void setMinuteData(Object minuteData) {
        this.minuteData = (MinuteData) minuteData;
    }
}
