/*
 * Holds per-stock maximum buy or sell results split into successes and failures, together with
 * separate count limits for SH and SZ.
 */
package com.tencent.portfolio.transaction.data;

import java.util.ArrayList;

/**
 * 多股最大可买可卖返回数据
 */
public class MultiMaxDealAmountData {

    public ArrayList<StockAmountDetail> succList;
    public ArrayList<StockAmountDetail> failList;
    public int maxCountSH;
    public int maxCountSZ;

    /**
     * Both lists start empty, so callers can iterate them even when the reply had no entries.
     */
    public MultiMaxDealAmountData() {
        succList = new ArrayList<>();
        failList = new ArrayList<>();
    }

    public static class StockAmountDetail {
        public int code;
        public String msg;
        public StockAmountData data;
    }

    public static class StockAmountData {
        public int amount;
        public String symbol;
    }

}
