/*
 * Gives one shared holder for a web view data string. Callers reach it through getInstance and
 * then read or write the string with the instance methods getData and setData.
 */
package com.tencent.portfolio.tptradewebview.data;

import yaq.trade;

public class TradeDataHelper {

    // 单例
    public static TradeDataHelper getInstance() { return (TradeDataHelper) trade.getobjresult(120, 1); }

    public String getData() { return (String) trade.getobjresult(121, 0, this); }

    public void setData(String data) { trade.getVresult(122, 0, this, data); }
    /**
     * Private, so no other class can construct one and callers must go through getInstance.
     */
    private TradeDataHelper() {
    }

    private static TradeDataHelper sTradeDataHelper = null;
    private String mWebViewData = null;

}
