/*
 * Reloads the new-stock calendar when the list is pulled down. It calls the fragment's static
 * accessor with false, so the full-screen loading view stays hidden while the pull indicator
 * shows.
 */
package com.tencent.portfolio.market.us;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class UsNewStockCalendarFragment$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UsNewStockCalendarFragment this$0;

    UsNewStockCalendarFragment$1(UsNewStockCalendarFragment fragment) {
        this.this$0 = fragment;
    }

    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        UsNewStockCalendarFragment.access$6200(this.this$0, false);
    }
}
