package com.tencent.portfolio.transaction.page;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web client installed by CommonWebview.initWebView, holding a back-reference to that view. After
 * a page finishes loading, it hands the text of the huodong.js asset to loadUrl. Each error
 * callback (network, HTTP or SSL) clears the view's pageLoading flag and reports a code to the
 * view's loadUrlResult listener when one is set. Navigation and resource requests are left to the
 * web view, and interception is used only for logging.
 */
class CommonWebview$1 extends WebViewClient {
    final CommonWebview webview;

    CommonWebview$1(CommonWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);

    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);

        Uri.parse(s);

        String huodongJS = HuoDongConstantUtil.readAssetFile(webview.context, "huodong.js");
        // Skipping the injection when the finished URL is the asset itself keeps the asset's own
        // load from triggering another injection.
        if("file:///android_asset/huodong.js".equals(s))return;
        webView.loadUrl(huodongJS);


    }


    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        QLog.d("CommonWebview","onReceivedError -- "+s);
        if (webview.loadUrlResult != null) {
            // The web view's own error code i is passed through; the HTTP and SSL paths below
            // report -1 instead.
            webview.loadUrlResult.onLoadError(i);
        }
        webview.pageLoading = false;
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        webview.pageLoading = false;
        if (webview.loadUrlResult != null) {
            webview.loadUrlResult.onLoadError(-1);
        }
        QLog.dd("videoAccount", "onReceivedHttpError: " + webResourceRequest.getUrl());

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        webview.pageLoading = false;
        if (webview.loadUrlResult!= null) {
            webview.loadUrlResult.onLoadError(-1);
        }
        // The listener is notified before super decides how the SSL error is handled.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning false lets the web view load each navigation itself.
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        QLog.dd("videoAccount", "shouldInterceptRequest url: " + s);
        // Returning null lets the request go to the network as usual; this hook only logs.
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        QLog.dd("videoAccount", "shouldInterceptRequest WebResourceRequest->url: " + webResourceRequest.getUrl().toString());
        return null;
    }
}
