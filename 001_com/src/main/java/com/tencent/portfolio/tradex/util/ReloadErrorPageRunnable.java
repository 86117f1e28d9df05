/*
 * Points the handler's web view at the error page, reading the handler's errorCode and returnUrl
 * when run rather than when constructed.
 */
package com.tencent.portfolio.tradex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ReloadErrorPageRunnable implements Runnable {
    final AndroidErrorPageHandler errorPageHandler;

    ReloadErrorPageRunnable(AndroidErrorPageHandler errorPageHandler) {
        this.errorPageHandler = errorPageHandler;
    }

    @Override
    public void run() {
        try {
            if (errorPageHandler.returnUrl == null) {
                errorPageHandler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." +
                        errorPageHandler.errorCode);
            } else {
                // The return URL is URL-encoded as UTF-8 so its own ? and & cannot split the
                // query, e.g. "a b&c" becomes "a+b%26c".
                errorPageHandler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + errorPageHandler.errorCode +
                        "&returl=" + URLEncoder.encode(errorPageHandler.returnUrl, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
