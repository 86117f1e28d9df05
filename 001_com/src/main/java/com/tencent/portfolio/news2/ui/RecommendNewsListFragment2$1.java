/*
 * Handles pull-to-refresh on the recommended news list by reloading the first page through the
 * fragment's loadNews(true).
 */
package com.tencent.portfolio.news2.ui;

import android.view.ViewGroup;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonPtrFrameLayout.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RecommendNewsListFragment2$1 implements CommonPtrFrameLayout.OnRefreshListener {
    final RecommendNewsListFragment2 fragment;

    RecommendNewsListFragment2$1(RecommendNewsListFragment2 this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // With no network an error toast is shown, but the reload below still runs whether or not
        // the network is up.
        if (!TPNetworkMonitor.isNetworkAvailable()) {
            TPToast.showErrorToast((ViewGroup) this.fragment.rootView, 1);
        }
        this.fragment.loadNews(true);
    }
}
