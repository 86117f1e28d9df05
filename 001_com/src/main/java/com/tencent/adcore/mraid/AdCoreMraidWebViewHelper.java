/*
 * Builds and configures a reused ad web view for MRAID content. `create` makes an
 * `AdWebViewWrapper`, wires the JavaScript bridge into it and turns off scrolling and scrollbars.
 * It also makes the background transparent and allows extra windows, plugins and autoplay, then
 * attaches a web view client made by reflection; the client class depends on whether the wrapper
 * reports X5. `loadFragment` works only after `create` has stored a wrapper.
 */
package com.tencent.adcore.mraid;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.WebViewHelper;
import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * 以复用方式操作MRAID的Webview，主要用于处理AdWebviewWrapper的创建，以及Javascript接口的桥接
 */
 public class AdCoreMraidWebViewHelper {

    private static final String TAG = "AdCoreMraidWebViewHelper";

    /**
     * Starts as null and is never called in this class; it holds the page callbacks described by
     * the `Handler` interface below.
     */
    public Handler handler = null;

    public AdWebViewWrapper mAdWebViewWrapper;
    /**
     * This class never changes it from its initial false.
     */
    public boolean loaded = false;

    /**
     * Each call replaces the stored wrapper. When the wrapper or its inner view is missing, the
     * method returns early, so callers may get null or an unconfigured wrapper. `force` is only
     * passed on to the web view client constructor.
     */
    public AdWebViewWrapper create(Context context, boolean force, AdCoreJsBridge mraidBridge, int webViewType) {

        // The second argument is always false, whatever `force` is.
        mAdWebViewWrapper = AdWebViewWrapper.create(context, false, webViewType);
        if (mAdWebViewWrapper == null) {
            SLog.e(TAG, "create, mAdWebViewWrapper == null.");
            return mAdWebViewWrapper;
        }
        View iWebView = mAdWebViewWrapper.getWebview();
        if (iWebView == null) {
            SLog.e(TAG, "create, innerWebView == null.");
            return mAdWebViewWrapper;
        }

        // 给Webview添加JS注入功能
        WebViewHelper.setupWebView(mAdWebViewWrapper, mraidBridge, null);

        iWebView.setScrollContainer(false);
        iWebView.setVerticalScrollBarEnabled(false);// remove vertical scrollbar
        iWebView.setHorizontalScrollBarEnabled(false);// remove horizontal

        iWebView.setBackgroundColor(Color.TRANSPARENT);

        // allow JavaScript window.open
        mAdWebViewWrapper.setSupportMultipleWindows(true);
        // allow plugins
        mAdWebViewWrapper.setPluginState(AdWebViewWrapper.AdPluginState.ON);

        // use a software layer on API 11-15
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            iWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Allow media to play automatically without a gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mAdWebViewWrapper.setMediaPlaybackRequiresUserGesture(false);
        }

        /**
         * WebViewClient设置
         */
        boolean isX5 = mAdWebViewWrapper.isX5();
        // If the reflective lookup fails or the bridge is null, `setWebViewClient` receives null.
        if (isX5) {
            mAdWebViewWrapper.setWebViewClient(createAppMraidWebViewClient(mraidBridge, force));
        } else {
            mAdWebViewWrapper.setWebViewClient(createAdCoreMraidWebViewClient(mraidBridge, force));
        }

        return mAdWebViewWrapper;
    }

    /**
     * Does nothing until `create` has stored a wrapper. `fragmentUrl` is the base URL against
     * which relative links in the HTML are resolved. The content is loaded as UTF-8 `text/html`
     * with no history URL.
     */
    public void loadFragment(String fragmentUrl, String fragment) {
        if (mAdWebViewWrapper != null) {
            mAdWebViewWrapper.loadDataWithBaseURL(fragmentUrl, fragment, "text/html", "UTF-8", null);
        }
    }

    /**
     * Finds the class by name and calls its (bridge, helper, boolean) constructor, passing this
     * helper. A null bridge returns null without a lookup, and any `Throwable` is logged and also
     * gives null.
     */
    private Object createAdCoreMraidWebViewClient(AdCoreJsBridge bridge, boolean force) {
        Object retValue = null;

        if (bridge == null) {
            return retValue;
        }

        try {
            retValue = Class.forName("com.tencent.adwebview.adapter.client.MraidWebViewClient")
                    .getConstructor(AdCoreJsBridge.class, AdCoreMraidWebViewHelper.class, boolean.class)
                    .newInstance(bridge, this, force);
        } catch (Throwable e) {
            SLog.e(TAG, "createAdCoreMraidWebViewClient error.", e);
        }
        return retValue;
    }

    /**
     * Builds the X5-side client in the same way as the method above, with the same null results.
     */
    private Object createAppMraidWebViewClient(AdCoreJsBridge bridge, boolean force) {

        Object retValue = null;
        if (bridge == null) {
            return retValue;
        }
        try {
            retValue = Class.forName("com.tencent.adwebview.appwebview.AppMraidWebViewClient")
                    .getConstructor(AdCoreJsBridge.class, AdCoreMraidWebViewHelper.class, boolean.class)
                    .newInstance(bridge, this, force);
        } catch (Throwable e) {
            SLog.e(TAG, "AppMraidWebViewClient error.", e);
        }
        return retValue;
    }

    public interface Handler {
        public void webViewPageFinished(AdWebViewWrapper webView);

        public void webViewPageStarted(AdWebViewWrapper webView);

        public void webViewReceivedError(AdWebViewWrapper webView, int errorCode, String description, String failingUrl);

        public boolean webViewShouldOverrideUrlLoading(AdWebViewWrapper webView, String urlString);
    }

}
