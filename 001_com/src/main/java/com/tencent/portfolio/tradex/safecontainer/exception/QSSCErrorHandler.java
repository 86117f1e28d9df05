/*
 * Adapts web view errors to one OnErrorListener. It implements QSSCIErrorCallback and forwards
 * both the generic and the HTTP error callbacks, with their WebView and details, to trade along
 * with this. The listener is fixed at construction in a final field.
 */
package com.tencent.portfolio.tradex.safecontainer.exception;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import yaq.trade;

public class QSSCErrorHandler implements QSSCIErrorCallback {
    /**
     * Resolves to the simple class name, QSSCErrorHandler.
     */
    private static final String TAG = QSSCErrorHandler.class.getSimpleName();
    private final OnErrorListener mOnErrorListener;

    /**
     * Receives a source label, a numeric error code and a message.
     */
    public interface OnErrorListener {
        void error(String source, int errCode, String errMsg);
    }

    public QSSCErrorHandler(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
        trade.getVresult(57, 0, this, webView, errCode, description, failingUrl);
    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        trade.getVresult(58, 0, this, webView, request, errorResponse);
    }
}
