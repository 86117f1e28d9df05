/*
 * Maximum tradable quantities for several stocks, split into a success list and a failure list.
 * Each detail has an int code, a message and a symbol/amount payload, and two integer caps sit
 * beside the lists.
 */
package com.tencent.portfolio.tradex.hs.data;

import java.util.ArrayList;

/**
 * 描述：多只股票最大交易数量返回数据
 */
public class MultiMaxDealAmountData {

    /**
     * Both lists start empty, so a response that leaves them unset still gives empty lists, not
     * null.
     */
    public ArrayList<StockAmountDetail> succList = new ArrayList<>();
    public ArrayList<StockAmountDetail> failList = new ArrayList<>();
    public int maxCountSH;
    public int maxCountSZ;

    public static class StockAmountDetail {
        public int code;
        public String msg;
        public StockAmountData data;
    }

    public static class StockAmountData {

        public String symbol;//作为唯一标识，委托接口需要用到
        public int amount;//可交易数量
    }
}
