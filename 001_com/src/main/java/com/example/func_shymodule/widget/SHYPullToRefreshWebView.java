/*
 * Pull-to-refresh container whose refreshable child is a web view taken from a shared pool.
 * Pulling reloads the page through a shared static listener. A chrome client ends the refresh
 * state when loading reaches 100 percent. The scroll tests decide when a pull may begin at the top
 * or bottom, using the pooled view's inner scroll position. Saved instance state is forwarded to
 * the web view after the superclass handles its own part.
 */
package com.example.func_shymodule.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_shymodule.SHYWebView;
import com.example.func_shymodule.SHYWebViewPool;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.utility.QLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Properties;

public class SHYPullToRefreshWebView extends PullToRefreshBase {

    /**
     * Static and stateless: it only reloads the view it is handed, so one instance serves every
     * container.
     */
    private static final OnRefreshListener<SHYWebView> refreshListener = new OnRefreshListener<SHYWebView>() {

        @Override
        public void onRefresh(PullToRefreshBase<SHYWebView> refreshView) {
            refreshView.getRefreshableView().reload();
        }
    };

    /**
     * Assigned by createWebView while the superclass constructor runs. Because this field has no
     * initializer, that assignment is not overwritten when this class's fields are initialized.
     */
    private SHYWebView webView;

    /**
     * Field initializers run after the superclass constructor returns, so this client exists by
     * the time the constructor bodies below install it.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Intermediate progress values leave the refresh indicator showing; only 100 closes
            // it.
            if (newProgress == 100) {
                onRefreshComplete();
            }
        }

    };

    @Override
    protected View createRefreshableView(Context context, AttributeSet attributeSet) {
        // The superclass constructor calls this while it builds the view, before this class's
        // constructor body runs.
        return createWebView(context, attributeSet);
    }

    public SHYPullToRefreshWebView(final Context context) {
        super(context);
        setOnRefreshListener(refreshListener);
        ((SHYWebView) this.getRefreshableView()).setWebChromeClient(chromeClient);
    }

    public SHYPullToRefreshWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(refreshListener);
        ((SHYWebView) this.getRefreshableView()).setWebChromeClient(chromeClient);
    }

    protected SHYWebView createWebView(Context context, AttributeSet attributeSet) {
        // Measures in milliseconds how long the pool takes to hand out a web view, and reports
        // that duration under hybrid_get_webview_time.
        long start = System.currentTimeMillis();
        webView = SHYWebViewPool.getInstance().getModuleWebView(context, "");
        long end = System.currentTimeMillis();

        Properties properties = new Properties();
        properties.put("hybrid_get_webview_time", (end - start));
        CBossReporter.reportProperties("hybrid_get_webview_time", properties);

        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        if(webView != null) {
            // A pull from the top is allowed only when the inner view is scrolled to its very top.
            return webView.getView().getScrollY() == 0;
        }
        return getRefreshableView().getScaleY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Content height is scaled to pixels and floored. For example, a height of 1000 at scale
        // 1.5 gives 1500.
        float exactContentHeight = (float) Math.floor(((SHYWebView) getRefreshableView()).getContentHeight() * ((SHYWebView) getRefreshableView()).getScale());
        int scrollY;
        if(webView != null) {
            // Adding 2 to the inner scroll offset lets a position up to 2 pixels short of the
            // bottom still count as the bottom.
            scrollY = webView.getView().getScrollY() + 2;
        } else {
            scrollY = getRefreshableView().getScrollY();
        }
        QLog.de("silence", "isReadyForPullEnd: mRefreshableView.getScrollY():" + scrollY + "exactContentHeight:" + exactContentHeight + "exactContentHeight - mRefreshableView.getHeight():" + (exactContentHeight - getRefreshableView().getHeight()));
        // Continuing the example with a view 800 tall, a pull from the bottom is ready once
        // scrollY reaches 1500 - 800 = 700.
        return scrollY >= exactContentHeight - getRefreshableView().getHeight();
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        // The superclass state is restored first, then the web view restores its own state from
        // the same bundle.
        super.onPtrRestoreInstanceState(savedInstanceState);
        ((SHYWebView) getRefreshableView()).restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        ((SHYWebView) getRefreshableView()).saveState(saveState);
    }

    @Override
    protected FrameLayout getRefreshableViewWrapper() {
        return super.getRefreshableViewWrapper();
    }

    public void setAppId(String appId) {
        // Relies on webView, which createWebView assigned during construction.
        webView.setAppId(appId);
    }
}
