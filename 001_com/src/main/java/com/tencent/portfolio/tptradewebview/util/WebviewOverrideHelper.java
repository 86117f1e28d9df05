/*
 * Decides how the trade web view handles a URL it navigates to. shouldOverrideUrlLoading receives
 * the original URL, the new URL and an int auth status. Private handlers take a parsed Uri for
 * page navigation, performance data, network type and trade functions. Each helper is bound to one
 * TPTradeWebview at construction.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;
import android.net.Uri;

import com.tencent.portfolio.tptradewebview.TPTradeWebview;

import yaq.trade;

public class WebviewOverrideHelper {
    /**
     * Set once by the constructor. The instance methods pass this to trade, so the web view
     * travels with each call.
     */
    private TPTradeWebview mTradeWebview;

    public WebviewOverrideHelper(TPTradeWebview webView) {
        mTradeWebview = webView;
    }

    /**
     * @return 返回true 表示 已经处理，否则是没有处理
     */
    public boolean shouldOverrideUrlLoading(Context context, String originalUrl, String url, int authStatus) { return trade.getZresult(223, 0, this, context, originalUrl, url, authStatus); }

    private void handlePageNavigator(Context context, Uri uri, int authStatus) { trade.getVresult(218, 0, this, context, uri, authStatus); }

    /**
     * Static, unlike the handlers, so it needs no web view and only checks the scheme string.
     */
    private static boolean isWhiteListScheme(String scheme) { return trade.getZresult(221, 1, scheme); }

    private static void openSmartLink(Context context, Uri uri) { trade.getVresult(222, 1, context, uri); }

    private void handleTradePerformance(Uri uri) { trade.getVresult(220, 0, this, uri); }

    /**
     * Like handlePageNavigator and handleTradeFunc, it takes the Context, the Uri and the auth
     * status that shouldOverrideUrlLoading received.
     */
    private void handleGetNetworkType(Context context, Uri uri, int authStatus) { trade.getVresult(217, 0, this, context, uri, authStatus); }

    private void handleTradeFunc(Context context, Uri uri, int authStatus) { trade.getVresult(219, 0, this, context, uri, authStatus); }
}
