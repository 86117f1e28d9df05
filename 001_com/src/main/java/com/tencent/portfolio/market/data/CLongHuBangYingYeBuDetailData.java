package com.tencent.portfolio.market.data;

import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

/**
 * One trading seat's (营业部) trading-list record: its totals and its listings, grouped as today's
 * listings and the history listings (dateType "lssb"), each group a list of
 * CLongHuBangYingYeItemData.
 */
public class CLongHuBangYingYeBuDetailData {
    public TNumber buyTotal;
    public TNumber netBuy;
    public TNumber sellTotal;
    public TNumber turnoverRatio;
    public ArrayList<ArrayList> lists;

    /**
     * One listing of a stock by the seat. Today's rows carry the closing price and change; history
     * rows ("lssb") the next-day and next-5-day changes.
     */
    public static class CLongHuBangYingYeItemData {
        public String dateType;
        public String stockName;
        public String stockCode;
        public String tradeDate;
        public String closePrice;
        public TNumber changeRate;
        public String nextDayChange;
        public String fiveDayChange;
        public TNumber buyRatio;
        public TNumber sellRatio;
        public String reason;
    }
}
