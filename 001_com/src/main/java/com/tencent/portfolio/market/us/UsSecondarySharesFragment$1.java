/*
 * Pull-to-refresh handler for the list: it resets paging to the first page and requests it again
 * without showing the full-screen loading view, so the rows already shown stay visible meanwhile.
 */
package com.tencent.portfolio.market.us;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class UsSecondarySharesFragment$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$1(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.pageIndex = 1;
        this.fragment.requestData(false);
    }
}
