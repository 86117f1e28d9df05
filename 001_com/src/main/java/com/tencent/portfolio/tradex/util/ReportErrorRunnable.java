/*
 * Loads the same error page as ReloadErrorPageRunnable, then reports the failure through the
 * handler's reportError with the page URL, this object's error code, the description and a
 * three-line detail string.
 */
package com.tencent.portfolio.tradex.util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class ReportErrorRunnable implements Runnable {

    final AndroidErrorPageHandler errorPageHandler;
    final String currentWebViewUrl;
    final String failingUrl;
    final String description;
    /**
     * Kept apart from the handler's errorCode: this one goes to reportError, while the page URL
     * uses the handler's field.
     */
    final int errorCode;

    ReportErrorRunnable(AndroidErrorPageHandler errorPageHandler, String currentWebViewUrl,
                        String failingUrl, String description, int errorCode) {
        this.errorPageHandler = errorPageHandler;
        this.currentWebViewUrl = currentWebViewUrl;
        this.failingUrl = failingUrl;
        this.description = description;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // One catch covers both steps, so an exception from loadUrl or the encoding skips the
        // report and is only printed.
        try {
            if (errorPageHandler.returnUrl == null) {
                errorPageHandler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." +
                        errorPageHandler.errorCode);
            } else {
                errorPageHandler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + errorPageHandler.errorCode +
                        "&returl=" + URLEncoder.encode(errorPageHandler.returnUrl, "UTF-8"));
            }
            String strFailingUrl = failingUrl;
            String strDescription = description;
            Map<String, String> extraInfo = new HashMap<>();
            // The extra-info map is passed empty; the detail string joins the current URL, failing
            // URL and description with newlines.
            errorPageHandler.reportError(currentWebViewUrl, errorCode, description,
                    "currentWebViewUrl: " + currentWebViewUrl + "\n" +
                            "failingUrl: " + strFailingUrl + "\n" +
                            "description: " + strDescription,
                    extraInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
