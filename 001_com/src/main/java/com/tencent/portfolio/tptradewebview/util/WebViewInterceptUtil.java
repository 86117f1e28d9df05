/*
 * Returns a WebResourceResponse for a request URL, obtained from trade, for use when a web view
 * intercepts requests.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.webkit.WebResourceResponse;

import yaq.trade;

public class WebViewInterceptUtil {

    public static WebResourceResponse shouldInterceptRequest(String url) { return (WebResourceResponse) trade.getobjresult(232, 1, url); }
}
