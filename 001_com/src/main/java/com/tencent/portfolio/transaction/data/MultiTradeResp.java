/*
 * Holds the results of a batch of orders split into succeeded and failed lists, each entry with a
 * code, message and symbol, order ID and name.
 */
package com.tencent.portfolio.transaction.data;

import java.util.ArrayList;

/**
 * 批量交易返回数据
 */
public class MultiTradeResp {

    public ArrayList<MultiTradeRespDetail> succTradeList;
    public ArrayList<MultiTradeRespDetail> failTradeList;

    /**
     * Both lists start empty, so callers can iterate them even when the reply had no entries.
     */
    public MultiTradeResp() {
        succTradeList = new ArrayList<>();
        failTradeList = new ArrayList<>();
    }

    public static class MultiTradeRespDetail {
        public int code;
        public String msg;
        public MultiTradeRespData data;
    }

    public static class MultiTradeRespData {
        public String symbol;
        public String orderId;
        public String name;
    }

}
