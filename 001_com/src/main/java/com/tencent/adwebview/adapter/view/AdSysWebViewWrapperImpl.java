/*
 * Adapts an android.webkit.WebView to the AdWebViewWrapper interface, passing each settings,
 * navigation, lifecycle and listener call on to the wrapped view. The view is either built here as
 * an AdWebView from a Context or supplied by the caller. It is held in one field for the wrapper's
 * lifetime. Each forwarding method first checks that field for null and, when it is null, does
 * nothing or returns false or null, so calls on a wrapper without a view are silently ignored. The
 * client setters take untyped objects and apply them only when they are the matching
 * android.webkit type. Overscroll relaying works only when the view is an AdWebView.
 */
package com.tencent.adwebview.adapter.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.webview.AdWebViewWrapper;

public class AdSysWebViewWrapperImpl extends AdWebViewWrapper {
    /**
     * The single view that every call acts on. Only the constructors assign it, so a null passed
     * to the WebView constructor turns every later call into a no-op.
     */
    private WebView webView;

    public AdSysWebViewWrapperImpl(Context context) {
        this.webView = new AdWebView(context);
    }

    /**
     * The flag is passed unchanged to AdWebView's two-argument constructor.
     */
    public AdSysWebViewWrapperImpl(Context context, boolean flag) {
        this.webView = new AdWebView(context, flag);
    }

    /**
     * Wraps an existing view as it is. If the view is a plain WebView rather than an AdWebView,
     * setOverScrollHandler has no effect.
     */
    public AdSysWebViewWrapperImpl(WebView webView) {
        this.webView = webView;
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setJavaScriptEnabled(boolean enabled) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(enabled);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setDomStorageEnabled(boolean enabled) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setDomStorageEnabled(enabled);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setDatabaseEnabled(boolean enabled) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setDatabaseEnabled(enabled);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setDatabasePath(String str) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setDatabasePath(str);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setWebChromeClient(Object obj) {
        WebView webView = this.webView;
        if (webView != null && (obj instanceof WebChromeClient)) {
            webView.setWebChromeClient((WebChromeClient) obj);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void loadUrl(String str) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.loadUrl(str);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setSupportMultipleWindows(boolean support) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setSupportMultipleWindows(support);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setPluginState(AdWebViewWrapper.AdPluginState adPluginState) {
        if (this.webView != null) {
            WebSettings.PluginState pluginState;
            if (adPluginState == AdWebViewWrapper.AdPluginState.OFF) {
                pluginState = WebSettings.PluginState.OFF;
            } else if (adPluginState == AdWebViewWrapper.AdPluginState.ON) {
                pluginState = WebSettings.PluginState.ON;
            } else if (adPluginState == AdWebViewWrapper.AdPluginState.ON_DEMAND) {
                pluginState = WebSettings.PluginState.ON_DEMAND;
            } else {
                SLog.e("AdWebViewWrapperImpl", "setPluginState, WebSettings.PluginState not found.");
                return;
            }
            this.webView.getSettings().setPluginState(pluginState);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        // Below JELLY_BEAN_MR1 the call is skipped and the platform default stays in effect.
        if (this.webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.getSettings().setMediaPlaybackRequiresUserGesture(require);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setWebViewClient(Object obj) {
        WebView webView = this.webView;
        if (webView != null && (obj instanceof WebViewClient)) {
            webView.setWebViewClient((WebViewClient) obj);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setOverScrollHandler(final AdWebViewWrapper.OnOverScrollListener listener) {
        WebView webView = this.webView;
        if (webView instanceof AdWebView) {
            ((AdWebView) webView).setOverScrollHandler(new AdWebView.OverScrollHandler() {
                @Override // com.tencent.adwebview.adapter.view.AdWebView.OverScrollHandler
                public void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
                    AdWebViewWrapper.OnOverScrollListener overScrollListener = listener;
                    if (overScrollListener != null) {
                        overScrollListener.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
                    }
                }
            });
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public boolean canGoBack() {
        WebView webView = this.webView;
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void goBack() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public String getUserAgentString() {
        WebView webView = this.webView;
        if (webView != null) {
            return webView.getSettings().getUserAgentString();
        }
        return null;
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setUserAgentString(String str) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setUserAgentString(str);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public String getUrl() {
        WebView webView = this.webView;
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void removeAllViews() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.removeAllViews();
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void clearHistory() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearHistory();
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void destroy() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void reload() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.reload();
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setAcceptThirdPartyCookies(boolean accept) {
        // The third-party cookie policy is set per WebView through the process-wide CookieManager.
        // The call is skipped below LOLLIPOP.
        if (this.webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, accept);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setBuiltInZoomControls(boolean enabled) {
        // Also guards against getSettings returning null before changing the zoom setting.
        if (this.webView != null && this.webView.getSettings() != null) {
            this.webView.getSettings().setBuiltInZoomControls(enabled);
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void setDownloadListener(final AdWebViewWrapper.OnDownloadListener listener) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.setDownloadListener(new DownloadListener() {
                @Override // android.webkit.DownloadListener
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    AdWebViewWrapper.OnDownloadListener downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                    }
                }
            });
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public boolean isHitTestResultInImageOrImageAnchor() {
        int type;
        WebView webView = this.webView;
        if (webView != null) {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            return hitTestResult != null && ((type = hitTestResult.getType()) == 5 || type == 8);
        }
        return false;
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public String getHitTestResultExtra() {
        WebView webView = this.webView;
        if (webView != null) {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult != null) {
                return hitTestResult.getExtra();
            }
            return null;
        }
        return null;
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void onResume() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public void onPause() {
        WebView webView;
        // Pausing happens only on HONEYCOMB and later, and only when a view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (webView = this.webView) != null) {
            webView.onPause();
        }
    }

    @Override // com.tencent.adcore.webview.AdWebViewWrapper
    public View getWebview() {
        return this.webView;
    }
}
