/*
 * Gives native bridge handlers the current Android Context and CustomWebView, and sends named
 * results back to the page.
 */
package com.example.func_h5module.adapter;

import android.content.Context;

import com.tencent.portfolio.widget.CustomWebView;

/**
 * Each callback payload passes as a single String beside its callback name.
 */
public interface H5JsbridgeNative2Jshandler {
    /**
     *  本地能力的context对象
     */
    Context getCurrentContext();

    /**
     *  本地能力的currentWebview对象
     */
    CustomWebView getCurrentWebview();

    /**
     * 本地事件回调到h5
     */
    void callbackToWebview(String callbackName, String callbackObject);
}
