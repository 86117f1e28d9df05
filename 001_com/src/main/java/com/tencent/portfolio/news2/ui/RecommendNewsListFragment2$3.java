/*
 * Receives the result of a first-page load started by loadNews, from cache or from the network. It
 * copies paging state into the fragment, replaces the adapter's data, and stores the server update
 * time for network results before ending the loading UI. On failure it shows toasts and may switch
 * to the error view.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.tads.ADUtil;

import java.util.ArrayList;

class RecommendNewsListFragment2$3 implements CNews2CallCenter.CRecommendNewsListDelegate {
    final RecommendNewsListFragment2 fragment;
    final boolean isRefresh;

    RecommendNewsListFragment2$3(RecommendNewsListFragment2 this$0, boolean z) {
        this.fragment = this$0;
        this.isRefresh = z;
    }

    @Override
    public void onRecommendNewsListReceived(boolean cache, ArrayList<CEachNews2ListItem> data, boolean hasMore, long cursor, long lastUpdateTime) {
        this.fragment.hasMore = hasMore;
        this.fragment.isFromCache = cache;
        this.fragment.showListView();
        this.fragment.cursor = cursor;
        // Flags the recommend ad slot for refresh when offline. When online, it flags only if the
        // source matches the call: a refresh getting network data, or a first load getting cache.
        // A refresh getting cache leaves the flag alone.
        if ((TPNetworkMonitor.isNetworkAvailable() && this.isRefresh == (!cache)) || !TPNetworkMonitor.isNetworkAvailable()) {
            ADUtil.INSTANCE.setNeedRefresh("stock_msg_recommend", true);
        }
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setData(data, false);
        }
        if (!cache) {
            TPToast.showToast(this.fragment.tipsContainer, "推荐新闻更新成功", 2.0f);
            PConfiguration.sSharedPreferences.edit().putLong("RecommendNewsLastUpdateTime", lastUpdateTime).commit();
        }
        // A refresh ends its spinner only on network data, so a cached reply alone leaves the
        // pull-to-refresh header open. A first load ends on any reply.
        if (!this.isRefresh) {
            this.fragment.finishLoading();
        } else if (this.isRefresh && !cache) {
            this.fragment.finishLoading();
        }
    }

    @Override
    public void onRecommendNewsListFailed(int errcode, int iErrcode) {
        if (errcode != 0) {
            TPToast.showErrorToast(this.fragment.tipsContainer, 1);
            // The error view appears only if the last shown list was not from cache, so cached
            // content stays visible after a failed load.
            if (!this.fragment.isFromCache) {
                this.fragment.showErrorView();
            }
        }
        if (iErrcode != 0) {
            TPToast.showToast(this.fragment.tipsContainer, "正文数据加载失败", 2.0f);
        }
        this.fragment.finishLoading();
    }
}
