/*
 * Pairs a date with a seven-day annualised rate for a money-market fund; the no-argument
 * constructor leaves both null.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.TTime;

/**
 * 货币基金七日年化数据模型
 * */
public class MonetaryFundMarketItem {

    public TPNumber marketValue; // 七日年化收益率

    public TTime marketDate; // 时间

    public MonetaryFundMarketItem() {

    }

    public MonetaryFundMarketItem(TTime date, TPNumber rate) {
        this.marketDate = date;
        this.marketValue = rate;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text "null"; the printed labels differ
        // from the field names.
        return "MonetaryFundMarketItem{" +
                "mMonetaryFundMarketDate=" + marketDate +
                ", mMonetaryFundMarketValue=" + marketValue +
                '}';
    }
}
