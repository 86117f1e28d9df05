// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.export.external.extension.interfaces;

import android.net.Uri;
import android.os.Bundle;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.HashMap;

import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

public interface IX5WebChromeClientExtension {
    Object getX5WebChromeClientInstance();

    View getVideoLoadingProgressView();

    void openFileChooser(ValueCallback<Uri[]> callback, String acceptType, String capture);

    boolean onPermissionRequest(String origin, long resources, MediaAccessPermissionsCallback callback);

    boolean onAddFavorite(IX5WebViewExtension webView, String url, String title, JsResult result);

    void onBackforwardFinished(int step);

    boolean onSavePassword(ValueCallback<String> callback, String schemePlusHost, String username, String password, String nameElement, String passwordElement, boolean isReplace);

    boolean onSavePassword(String schemePlusHost, String username, String password, boolean isReplace, Message resumeMsg);

    void jsRequestFullScreen();

    void h5videoRequestFullScreen(String id);

    void jsExitFullScreen();

    void h5videoExitFullScreen(String id);

    void acquireWakeLock();

    void releaseWakeLock();

    void onColorModeChanged(long mode);

    void onHitTestResultFinished(IX5WebViewExtension webView, IX5WebViewBase.HitTestResult result);

    void onHitTestResultForPluginFinished(IX5WebViewExtension webView, IX5WebViewBase.HitTestResult result, Bundle bundle);

    void onPrintPage();

    void onAllMetaDataFinished(IX5WebViewExtension webView, HashMap<String, String> data);

    void onPrepareX5ReadPageDataFinished(IX5WebViewExtension webView, HashMap<String, String> data);

    void onX5ReadModeAvailableChecked(HashMap<String, String> data);

    void onPromptNotScalable(IX5WebViewExtension webView);

    void onPromptScaleSaved(IX5WebViewExtension webView);

    boolean onPageNotResponding(Runnable runnable);

    Object onMiscCallBack(String method, Bundle bundle);

    Context getApplicationContex();

    void requestFullScreenFlash();

    void exitFullScreenFlash();

    void addFlashView(View view, ViewGroup.LayoutParams params);
}
