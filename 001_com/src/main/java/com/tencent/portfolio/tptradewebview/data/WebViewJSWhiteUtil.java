/*
 * Holds a fixed set of host name constants and two methods that take lists from the caller. One
 * method passes a Context and one list to trade, and the other passes a pair of lists. Neither
 * method returns a value. Most constants begin with a dot, while a few are full host names.
 */
package com.tencent.portfolio.tptradewebview.data;

import android.content.Context;

import java.util.ArrayList;

import yaq.trade;

/**
 * JS方法白名单工具类。
 */
public class WebViewJSWhiteUtil {

    /**
     * A full host name with no leading dot, unlike most of the constants below. Keep that form in
     * mind when adding to or editing the set.
     */
    private static final String DOMAIN_TXFUND = "app.fund-portal.example";

    private static final String DOMAIN = ".portal.example";

    private static final String DOMAIN_WZQ = ".broker-one.example";

    private static final String DOMAIN_WZQ_ESSENCE = ".broker-two.example";

    private static final String DOMAIN_WZQ_GUANGFA = ".broker-four.example";

    private static final String DOMAIN_CNHT = ".broker-eight.example";

    private static final String DOMAIN_WZQ_GJZQ = ".broker-three.example";
    private static final String DOMAIN_WZQ_GJZQ_WT = ".broker-three-trade.example";

    private static final String DOMAIN_WZQ_ZS = ".broker-seven.example";

    private static final String DOMAIN_WZQ_HUABAO = ".broker-five.example";

    private static final String DOMAIN_WZQ_HUALIN = ".broker-six.example";

    private static final String DOMAIN_HOWBUY = ".fund-sales.example";
    private static final String DOMAIN_HOWBJS = "www.fund-exchange.example";

    private static final String DOMAIN_TENPAY = ".payment.example";
    private static final String DOMAIN_CHINAPAY = ".chinapay.com";

    //静态资源控制
    private static final String DOMAIN_WZQ_GTIMG = "static.cdn.example";

    public static void generateWhiteJSList(Context context, ArrayList<String> whiteListUrl) { trade.getVresult(119, 1, context, whiteListUrl); }

    public static void generateHostIntercepList(ArrayList<String> domainArray, ArrayList<String> interceptArray) { trade.getVresult(118, 1, domainArray, interceptArray); }
}
