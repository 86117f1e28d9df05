/*
 * Wraps a pooled web view in the pull-to-refresh base class. Pulling reloads the page, and the
 * chrome client ends the refresh once loading reaches 100 percent. The ready checks tell the base
 * when the page sits at its top or bottom, so a pull can start. The web view's state is saved and
 * restored alongside the base's bundle.
 */
package com.example.funcshymodule.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.example.funcshymodule.SHYWebView;
import com.example.funcshymodule.SHYWebViewPool;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.utility.QLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * ClassName       SHYPullToRefreshWebView
 * <br/>PackageName 	com.example.funcshymodule.widget
 * <br/>Description 	支持下拉的webview
 *
 */
public class SHYPullToRefreshWebView extends PullToRefreshBase<SHYWebView> {
    /**
     * Set by createWebView. It has no initializer, so a value stored while the base constructor
     * runs is not cleared when this class's field initializers run.
     */
    private SHYWebView webView;

    /**
     * Static and stateless, so one listener serves every instance; it reloads whichever web view
     * it is given.
     */
    private static final OnRefreshListener<SHYWebView> refreshListener = new OnRefreshListener<SHYWebView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<SHYWebView> refreshView) {
            SHYWebView webView = refreshView.getRefreshableView();
            webView.reload();
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Only the final progress value ends the refresh, so the indicator stays until the
            // page has fully loaded.
            if (progress == 100 ) {
                onRefreshComplete();
            }
        }
    };

    @Override
    protected SHYWebView createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public SHYPullToRefreshWebView(Context context) {
        super(context);
        // Both constructors rely on mRefreshableView already holding the web view when super
        // returns.
        setOnRefreshListener(refreshListener);
        ((SHYWebView) mRefreshableView).setWebChromeClient(chromeClient);
    }

    public SHYPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(refreshListener);
        ((SHYWebView) mRefreshableView).setWebChromeClient(chromeClient);
    }

    protected SHYWebView createWebView(Context context, AttributeSet attrs) {
        SHYWebView webView;

        System.currentTimeMillis();
        webView = SHYWebViewPool.getInstance().getModuleWebView(context, "");

        this.webView = webView;
        return webView;
    }

    @Override
    protected boolean  isReadyForPullStart() {
        if(webView != null) {
            // A pull from the start is allowed only when the inner view is scrolled to its very
            // top.
            return webView.getView().getScrollY() == 0;
        } else {
            return ((SHYWebView) mRefreshableView).getScaleY() == 0;
        }
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Content height is in page units, so it is scaled and floored to pixels: a height of 1000
        // at scale 2.0 gives 2000.
        float exactContentHeight = (float) Math.floor(((SHYWebView) mRefreshableView).getContentHeight() * ((SHYWebView) mRefreshableView).getScale());
        int currentScrollY;
        if(webView != null) {
            currentScrollY = webView.getView().getScrollY() + 2;
        } else {
            currentScrollY = ((SHYWebView) mRefreshableView).getScrollY();
        }
        QLog.de("silence","isReadyForPullEnd: " + "mRefreshableView.getScrollY():" + currentScrollY + "exactContentHeight:" + exactContentHeight + "exactContentHeight - mRefreshableView.getHeight():" + (exactContentHeight-((SHYWebView) mRefreshableView).getHeight()));
        // With a view height of 800 the threshold is 2000 - 800 = 1200, so a scrollY of 1198 plus
        // the 2-pixel slack counts as the bottom.
        return currentScrollY >= exactContentHeight - ((SHYWebView) mRefreshableView).getHeight();
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        ((SHYWebView) mRefreshableView).restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        // The web view's state goes into the same bundle, after the base's own state.
        super.onPtrSaveInstanceState(saveState);
        ((SHYWebView) mRefreshableView).saveState(saveState);
    }

    @Override
    protected FrameLayout getRefreshableViewWrapper() {
        return super.getRefreshableViewWrapper();
    }

    public void setAppId(String appId) {
        ((SHYWebView) mRefreshableView).setAppId(appId);
    }
}
