// Stand-in for the ads SDK's web view abstraction (com.tencent.adcore.webview.AdWebViewWrapper), written from its
// system-WebView adapter (adwebview AdSysWebViewWrapperImpl) and its callers. The core module does not depend on the
// adapter module, so create() loads the adapter by name; only the system WebView adapter exists here.
package com.tencent.adcore.webview;

import android.content.Context;
import android.view.View;

import com.tencent.adcore.utility.SLog;

public abstract class AdWebViewWrapper {
    private static final String SYSTEM_ADAPTER = "com.tencent.adwebview.adapter.view.AdSysWebViewWrapperImpl";

    public enum AdPluginState {
        ON, ON_DEMAND, OFF
    }

    public interface OnOverScrollListener {
        void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                          int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    }

    public interface OnDownloadListener {
        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                             long contentLength);
    }

    public static AdWebViewWrapper create(Context context, boolean flag) {
        try {
            return (AdWebViewWrapper) Class.forName(SYSTEM_ADAPTER).getConstructor(Context.class, boolean.class)
                    .newInstance(context, flag);
        } catch (Throwable e) {
            SLog.e("AdWebViewWrapper", "create, no web view adapter.", e);
            return null;
        }
    }

    /** Only the system WebView is available, whatever type is asked for. */
    public static AdWebViewWrapper create(Context context, boolean flag, int webViewType) {
        return create(context, flag);
    }

    public boolean isX5() {
        return false;
    }

    public abstract void setJavaScriptEnabled(boolean enabled);

    public abstract void setDomStorageEnabled(boolean enabled);

    public abstract void setDatabaseEnabled(boolean enabled);

    public abstract void setDatabasePath(String path);

    public abstract void setWebChromeClient(Object client);

    public abstract void loadUrl(String url);

    public abstract void setSupportMultipleWindows(boolean support);

    public abstract void setPluginState(AdPluginState state);

    public abstract void setMediaPlaybackRequiresUserGesture(boolean require);

    public abstract void setWebViewClient(Object client);

    public abstract void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                             String historyUrl);

    public abstract void setOverScrollHandler(OnOverScrollListener listener);

    public abstract boolean canGoBack();

    public abstract void goBack();

    public abstract String getUserAgentString();

    public abstract void setUserAgentString(String userAgent);

    public abstract String getUrl();

    public abstract void removeAllViews();

    public abstract void clearHistory();

    public abstract void destroy();

    public abstract void reload();

    public abstract void setAcceptThirdPartyCookies(boolean accept);

    public abstract void setBuiltInZoomControls(boolean enabled);

    public abstract void setDownloadListener(OnDownloadListener listener);

    public abstract boolean isHitTestResultInImageOrImageAnchor();

    public abstract String getHitTestResultExtra();

    public abstract void onResume();

    public abstract void onPause();

    public abstract View getWebview();
}
