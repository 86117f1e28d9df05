/*
 * Declares the hooks a WebView file picker implements: one taking a multi-Uri callback with
 * chooser params, and three single-Uri variants with an optional accept type and capture value.
 */
package com.tencent.portfolio.transaction.common;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface FileChooser {

    /**
     * As with WebChromeClient.onShowFileChooser, returning true means the implementation takes
     * charge of answering filePathCallback.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri> valueCallback);

    void openFileChooser(ValueCallback valueCallback, String acceptType);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
}
