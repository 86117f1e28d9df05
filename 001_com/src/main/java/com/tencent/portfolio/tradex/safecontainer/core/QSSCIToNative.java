/*
 * Hooks the web view calls on the host app: URL override decisions, JavaScript-to-native calls
 * with JSON options and a callback id, page start and finish, file choosing and permission
 * requests, and two boolean triggers.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public interface QSSCIToNative {
    boolean shouldOverrideUrlLoading(String url);
    void callNative(String action, String params, JSONObject options, JSONObject callbackId);
    boolean refreshGetBound();
    boolean startNetCheck(final String url, final int num);
    /**
     * This mirrors WebChromeClient.onShowFileChooser. Returning true obliges the implementer to
     * call filePathCallback later.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    void onPageStarted(String url, Bitmap bitmap);
    void onPageFinished(String url);
    /**
     * The implementer must grant or deny the request, or the page gets no answer.
     */
    void onPermissionRequest(PermissionRequest request);
}
