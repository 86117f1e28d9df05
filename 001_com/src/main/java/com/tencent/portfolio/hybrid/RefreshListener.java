/*
 * Routes pull gestures from the pull-to-refresh wrapper to the fragment's web view. Method a
 * forwards a pull-down refresh, and b forwards a pull-up only when the fragment's useWebRefresh
 * flag is set.
 */
package com.tencent.portfolio.hybrid;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<SHYWebView> {
    final SHYFragment fragment;

    RefreshListener(SHYFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<SHYWebView> refreshView) {
        if (fragment.webView != null) {
            fragment.webView.notifyPullDownRefresh();
        }
    }

    @Override
    public void b(PullToRefreshBase<SHYWebView> refreshView) {
        if (fragment.webView != null) {
            if (fragment.useWebRefresh) {
                fragment.isRefreshing = true;
                fragment.webView.notifyPullUpRefresh();
            } else {
                // Without web refresh the wrapper's refresh is completed right away instead of
                // waiting for the page.
                fragment.pullToRefreshView.onRefreshComplete();
            }

        }
    }
}
