// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public String getUserAgentString() { return settings.getUserAgentString(); }

    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }

    public void setUserAgent(String ua) { settings.setUserAgentString(ua); }

    public void setJavaScriptEnabled(boolean b) { settings.setJavaScriptEnabled(b); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) { settings.setJavaScriptCanOpenWindowsAutomatically(b); }

    public void setDomStorageEnabled(boolean b) { settings.setDomStorageEnabled(b); }

    public void setDatabaseEnabled(boolean b) { settings.setDatabaseEnabled(b); }

    /** The platform WebView keeps its databases itself since API 19. */
    public void setDatabasePath(String path) {
    }

    /** The platform WebView has had no application cache since API 33. */
    public void setAppCacheEnabled(boolean b) {
    }

    /**
     * In this stub the size is dropped, and so is the path passed to setAppCachePath below, while
     * the SDK hands both on to the browser core it runs on.
     */
    public void setAppCacheMaxSize(long size) {
    }

    public void setAppCachePath(String path) {
    }

    public void setCacheMode(int mode) { settings.setCacheMode(mode); }

    public int getCacheMode() { return settings.getCacheMode(); }

    public void setBuiltInZoomControls(boolean b) { settings.setBuiltInZoomControls(b); }

    public void setDisplayZoomControls(boolean b) { settings.setDisplayZoomControls(b); }

    public void setSupportZoom(boolean b) { settings.setSupportZoom(b); }

    public void setDefaultTextEncodingName(String name) { settings.setDefaultTextEncodingName(name); }

    public void setGeolocationEnabled(boolean b) { settings.setGeolocationEnabled(b); }

    public void setLoadWithOverviewMode(boolean b) { settings.setLoadWithOverviewMode(b); }

    public void setUseWideViewPort(boolean b) { settings.setUseWideViewPort(b); }

    public void setMediaPlaybackRequiresUserGesture(boolean b) { settings.setMediaPlaybackRequiresUserGesture(b); }

    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }

    /** Plug-ins are gone from the platform WebView. */
    public void setPluginState(PluginState state) {
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setSupportMultipleWindows(boolean b) { settings.setSupportMultipleWindows(b); }

    public void setTextZoom(int zoom) { settings.setTextZoom(zoom); }

    public int getTextZoom() { return settings.getTextZoom(); }

    public void setAllowFileAccess(boolean b) { settings.setAllowFileAccess(b); }

    public void setAllowContentAccess(boolean b) { settings.setAllowContentAccess(b); }

    /**
     * The flag is ignored in this stub, whereas the SDK forwards it to its core's settings.
     */
    public void setSavePassword(boolean b) {
    }

    public void setBlockNetworkImage(boolean b) { settings.setBlockNetworkImage(b); }

    public void setLoadsImagesAutomatically(boolean b) { settings.setLoadsImagesAutomatically(b); }
}
