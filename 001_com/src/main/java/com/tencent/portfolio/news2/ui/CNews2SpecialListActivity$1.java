/*
 * Pull-to-refresh listener that makes the owning activity cancel its pending request and load the
 * special list again with the refresh flag set.
 */
package com.tencent.portfolio.news2.ui;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CNews2SpecialListActivity$1 implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    final CNews2SpecialListActivity activity;

    CNews2SpecialListActivity$1(CNews2SpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        this.activity.loadNews(true);
    }
}
