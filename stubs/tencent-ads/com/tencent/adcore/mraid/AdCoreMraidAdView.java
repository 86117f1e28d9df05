// Stand-in for the ads SDK's MRAID rich-media ad view (com.tencent.adcore.mraid.AdCoreMraidAdView):
// shows the ad page in a plain android WebView; the MRAID script bridge is not run.
package com.tencent.adcore.mraid;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.adcore.plugin.RichMediaAdView;
import com.tencent.adcore.view.AdCoreServiceHandler;

public class AdCoreMraidAdView extends FrameLayout {

    private WebView webView;
    private RichMediaAdView richMediaAdView;

    public AdCoreMraidAdView(Context context, RichMediaAdView richMediaAdView, Object eventHandler,
                             AdCoreServiceHandler serviceHandler, boolean useSafeInterface, boolean isSplash,
                             int webViewType) {
        super(context);
        this.richMediaAdView = richMediaAdView;
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadRichAdUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void startPlay(String from) {
    }

    public void setRichMediaAdView(RichMediaAdView richMediaAdView) {
        this.richMediaAdView = richMediaAdView;
    }

    public void onNetworkStatusChange(String netStatus) {
    }

    public void destroy() {
        richMediaAdView = null;
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
