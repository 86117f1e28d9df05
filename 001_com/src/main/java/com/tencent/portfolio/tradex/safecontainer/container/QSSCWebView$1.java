/*
 * A page client for the Tencent X5 WebView owned by QSSCWebView. Each callback it overrides
 * (request interception, URL override, page start and finish, and network, HTTP and SSL errors)
 * forwards to a trade dispatch method. The call carries a fixed integer code, this client (which
 * holds the owning view in this$0) and the callback's arguments unchanged. Boolean and object
 * results come straight back from getZresult and getobjresult. No state is kept beyond this$0.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import yaq.trade;

class QSSCWebView$1 extends WebViewClient {
    final QSSCWebView this$0;

    QSSCWebView$1(QSSCWebView this$0) {
        super();
        this.this$0 = this$0;
    }

    /**
     * The dispatched result is cast to WebResourceResponse, so any other object type fails here
     * with ClassCastException; null, as with the platform client, lets the view fetch the resource
     * itself.
     */
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        return (WebResourceResponse) trade.getobjresult(648, 0, this, webView, webResourceRequest);
    }

    /**
     * The request-based and string-based overloads use separate codes, 649 and 650. Either one
     * returning true stops the view from loading that URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return trade.getZresult(649, 0, this, webView, request);
    }

    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        return trade.getZresult(650, 0, this, webView, url);
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        trade.getVresult(644, 0, this, webView, url, favicon);
    }

    public void onPageFinished(WebView webView, String url) {
        trade.getVresult(643, 0, this, webView, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        trade.getVresult(645, 0, this, view, errorCode, description, failingUrl);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        trade.getVresult(646, 0, this, view, request, errorResponse);
    }

    /**
     * The handler goes on to the dispatcher; until someone calls proceed or cancel on it, the page
     * load stays paused.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        trade.getVresult(647, 0, this, webView, sslErrorHandler, sslError);
    }
}
