/*
 * Wraps a pooled hybrid web view in the pull-to-refresh base so that pulling down reloads the
 * page. The base obtains its child through createRefreshableView, which takes a web view from
 * SHYWebViewPool and reports how long that took. A shared static listener reloads the page on
 * pull. The chrome client ends the refresh animation when loading reaches 100%. The readiness
 * checks read the web view's scroll position to decide when a pull may begin at the top or the
 * bottom.
 */
package com.tencent.portfolio.hybrid.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.hybrid.SHYWebView;
import com.tencent.portfolio.hybrid.SHYWebViewPool;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Properties;

public class SHYPullToRefreshWebView extends PullToRefreshBase<SHYWebView> {
    /**
     * Static and stateless: it acts only on the view passed in, so every instance can share it.
     */
    private final static PullToRefreshBase.OnRefreshListener<SHYWebView> refreshListener = new PullToRefreshBase.OnRefreshListener<SHYWebView>() {
        @Override
        public void onRefresh(PullToRefreshBase<SHYWebView> refreshView) {
            refreshView.getRefreshableView().reload();
        }
    };

    private SHYWebView webView;

    /**
     * Field initializers run only after super() returns, so this client is attached in the
     * constructor body rather than during base construction.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress can pass 100 more than once per load; onRefreshComplete is then called
            // again each time.
            if (newProgress == 100) {
                SHYPullToRefreshWebView.this.onRefreshComplete();
            }
        }
    };

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public SHYPullToRefreshWebView(Context context) {
        super(context);

        // Update listener
        setOnRefreshListener(refreshListener);
        mRefreshableView.setWebChromeClient(chromeClient);
    }

    @SuppressWarnings("deprecation")
    protected SHYWebView createWebView(Context context, AttributeSet attrs) {
        // Times the pool lookup in milliseconds and reports it under the same key before the view
        // is returned.
        long s = System.currentTimeMillis();
        webView = SHYWebViewPool.getInstance().getModuleWebView(context, "");
        long e = System.currentTimeMillis();
        Properties p = new Properties();
        p.put("hybrid_get_webview_time", e - s);
        CBossReporter.reportInfo("hybrid_get_webview_time", p);
        // The fixed id lets the view's state be saved and restored under a stable key.
        webView.setId(R.id.webview);

        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // With a web view present, a pull from the start is allowed only when its underlying view
        // is scrolled to the very top.
        return webView != null ? (webView.getView().getScrollY() == 0) : mRefreshableView.getScaleY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Content height is in CSS units, so it is scaled to pixels and floored. Example: height
        // 1000 at scale 1.5 gives 1500.
        float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight()
                * mRefreshableView.getScale());
        int refreshableViewScrollY = 0;
        if (webView != null) {
            // The +2 absorbs rounding in the scaled height. Example: 1500 content in an 800 px
            // view gives a threshold of 700, so a scroll of 698 already counts as the bottom.
            refreshableViewScrollY = webView.getView().getScrollY() + 2;
        } else {
            refreshableViewScrollY = mRefreshableView.getScrollY();
        }
        QLog.de("silence", "isReadyForPullEnd: mRefreshableView.getScrollY():" + refreshableViewScrollY
                + "exactContentHeight:" + exactContentHeight + "exactContentHeight - mRefreshableView.getHeight():"
                + (exactContentHeight - mRefreshableView.getHeight()));
        // 这里对滚动位置做+2的补偿
        return refreshableViewScrollY >= (exactContentHeight - mRefreshableView.getHeight());
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        // The web view's history is restored from the same bundle after the base restores its own
        // state.
        mRefreshableView.restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        mRefreshableView.saveState(saveState);
    }

    @Override
    protected FrameLayout getRefreshableViewWrapper() {
        return super.getRefreshableViewWrapper();
    }

    /**
     * Only passes the value to setAppId on the pooled web view. It needs createWebView to have run
     * first, otherwise webView is null.
     */
    public void loadUrl(String appId) {
        webView.setAppId(appId);
    }
}
