package com.example.funcshymodule;

/**
 * SHYWebView的状态回调
 * 状态：WebView由不可用到可用，由可用到不可用。
 */
public interface ShyWebviewStateListener {
    /**
     * WebView已经准备好
     */
    void onWebViewReady();

    /**
     * WebView不可用
     */
    void onWebViewReleased();
}
