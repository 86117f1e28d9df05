/*
 * Pull-to-refresh handler on the record list. It keeps the list header in its refreshing state and
 * runs the same reload as the refresh button; finishRefresh in the detail callbacks ends that
 * state.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ProfitLossMainActivity$5 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$5(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.startPullRefresh();
        this.activity.onRefreshButtonClick(null);
    }
}
