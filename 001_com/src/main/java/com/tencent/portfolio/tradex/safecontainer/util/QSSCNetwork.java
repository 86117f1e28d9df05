/*
 * URL and connectivity helpers, some querying a URL string and some taking a Context, all
 * forwarded to trade. Boolean answers come from getZresult, and strings are cast from
 * getobjresult.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.content.Context;

import yaq.trade;

public class QSSCNetwork {
    private static final String TAG = "QSSCNetwork";
    public static final int ERROR_LOCAL_NET_DISABLE = -99;

    /**
     * checkUrl and isHttpUrl both take one URL and return a boolean, but they go through different
     * trade codes, so their answers need not agree.
     */
    public static boolean checkUrl(String url) {
        return trade.getZresult(352, 1, url);
    }

    /**
     * getHost, getPath and getSchemeHost take the same URL input, and each returns a String from
     * trade under a distinct code.
     */
    public static String getHost(String url) {
        return (String) trade.getobjresult(353, 1, url);
    }

    public static String getNetworkType(Context context) {
        return (String) trade.getobjresult(354, 1, context);
    }

    public static String getPath(String url) {
        return (String) trade.getobjresult(355, 1, url);
    }

    public static String getSchemeHost(String url) {
        return (String) trade.getobjresult(356, 1, url);
    }

    public static boolean isHttpUrl(String url) {
        return trade.getZresult(357, 1, url);
    }

    public static boolean isNetworkConnected(Context context) {
        return trade.getZresult(358, 1, context);
    }
}
