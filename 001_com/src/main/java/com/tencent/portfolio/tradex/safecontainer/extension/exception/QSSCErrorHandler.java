/*
 * Receives WebView load errors and HTTP errors. It forwards each one, together with the receiver
 * and every argument, to trade.getVresult under its own index. The listener given to the
 * constructor is held in mOnErrorListener.
 */
package com.tencent.portfolio.tradex.safecontainer.extension.exception;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import yaq.trade;

/**
 * 错误码回调处理类
 */
public class QSSCErrorHandler implements QSSCIErrorCallback {
    private static final String TAG = QSSCErrorHandler.class.getSimpleName();

    /**
     * Final and set once in the constructor; a null listener is accepted without a check.
     */
    private final OnErrorListener mOnErrorListener;

    public QSSCErrorHandler(OnErrorListener errorCallback) {
        mOnErrorListener = errorCallback;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        trade.getVresult(96, 0, this, view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        trade.getVresult(97, 0, this, view, request, errorResponse);
    }

    /**
     * 错误回调接口
     */
    public interface OnErrorListener {
        /**
         * @param url  发生错误时URL
         * @param code 错误码
         * @param msg  错误描述
         */
        void error(String url, int code, String msg);
    }
}
