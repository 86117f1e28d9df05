/*
 * Receives the result of a loadMore request. Unlike the first-page delegate, it passes true to
 * setData, leaves isFromCache and the ad flag untouched, and shows no success toast. It stores the
 * new cursor for the next page.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.request.CNews2CallCenter;

import java.util.ArrayList;

class RecommendNewsListFragment2$4 implements CNews2CallCenter.CRecommendNewsListDelegate {
    final RecommendNewsListFragment2 fragment;

    RecommendNewsListFragment2$4(RecommendNewsListFragment2 this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onRecommendNewsListReceived(boolean cache, ArrayList<CEachNews2ListItem> data, boolean hasMore, long cursor, long lastUpdateTime) {
        this.fragment.hasMore = hasMore;
        this.fragment.showListView();
        this.fragment.cursor = cursor;
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setData(data, true);
        }
        if (!cache) {
            PConfiguration.sSharedPreferences.edit().putLong("RecommendNewsLastUpdateTime", lastUpdateTime).commit();
        }
        this.fragment.finishLoading();
    }

    @Override
    public void onRecommendNewsListFailed(int errcode, int iErrcode) {
        if (errcode != 0) {
            TPToast.showErrorToast(this.fragment.tipsContainer, 1);
        }
        if (iErrcode != 0) {
            TPToast.showToast(this.fragment.tipsContainer, "正文数据加载失败", 2.0f);
        }
        // finishLoading runs on failure as on success, so the footer is set from hasMore either
        // way. On failure hasMore keeps its earlier value.
        this.fragment.finishLoading();
    }
}
