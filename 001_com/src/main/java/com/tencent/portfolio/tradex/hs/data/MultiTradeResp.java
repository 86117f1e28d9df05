/*
 * Result of buying several orders at once. Each order's code, message and payload of symbol, order
 * id and name goes into the success list or the failure list, and both lists start empty.
 */
package com.tencent.portfolio.tradex.hs.data;

import java.util.ArrayList;

/**
 * 夜间交易多笔买入回包
 */

public class MultiTradeResp {
    public ArrayList<MultiTradeRespDetail> succTradeList = new ArrayList<>();
    public ArrayList<MultiTradeRespDetail> failTradeList = new ArrayList<>();

    public static class MultiTradeRespDetail {
        public int code;
        public String msg;
        public MultiTradeRespData data;
    }

    public static class MultiTradeRespData {
        public String symbol;//作为唯一标识，委托接口需要用到
        public String orderId;//订单ID
        public String name;//股票名称
    }
}
