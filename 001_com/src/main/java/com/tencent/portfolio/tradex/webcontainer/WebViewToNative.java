/*
 * Lets native code take over a page's file-input request. It receives the SDK WebView, the
 * callback for the chosen file URIs and the chooser parameters.
 */
package com.tencent.portfolio.tradex.webcontainer;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface WebViewToNative {

    ///处理file标签
    boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams);

}
