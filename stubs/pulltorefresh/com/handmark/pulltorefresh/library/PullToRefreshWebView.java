// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Pull to refresh around a WebView: pulling down at the page top reloads it. The fork's web view is
 * the X5 WebView (com.tencent.smtt.sdk, whose stand-in hands on to the platform WebView), as its
 * callers take it.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    private static final OnRefreshListener<WebView> DEFAULT_ON_REFRESH_LISTENER = new OnRefreshListener<WebView>() {
        @Override
        public void onRefresh(PullToRefreshBase<WebView> refreshView) {
            refreshView.getRefreshableView().reload();
        }
    };

    private final WebChromeClient mDefaultWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                onRefreshComplete();
            }
        }
    };

    public PullToRefreshWebView(Context context) {
        super(context);
        setOnRefreshListener(DEFAULT_ON_REFRESH_LISTENER);
        mRefreshableView.setWebChromeClient(mDefaultWebChromeClient);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(DEFAULT_ON_REFRESH_LISTENER);
        mRefreshableView.setWebChromeClient(mDefaultWebChromeClient);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(DEFAULT_ON_REFRESH_LISTENER);
        mRefreshableView.setWebChromeClient(mDefaultWebChromeClient);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // There is no overScrollBy hook here; the public library, on API 9 and up, builds a web
        // view whose overScrollBy also calls OverscrollHelper.
        WebView webView = new WebView(context, attrs);
        webView.setId(android.R.id.content);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getWebScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // This scales by screen density, where the public library multiplies by the view's zoom
        // scale: at density 2, a content height of 1000 in an 800 px view reaches the end from
        // scroll 1200.
        float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight()
                * mRefreshableView.getResources().getDisplayMetrics().density);
        return mRefreshableView.getWebScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        mRefreshableView.restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        mRefreshableView.saveState(saveState);
    }
}
