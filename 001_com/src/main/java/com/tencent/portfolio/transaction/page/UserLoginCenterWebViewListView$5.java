/*
 * Delayed task posted by postRefreshComplete. It ends the pull-to-refresh only while the layout is
 * still refreshing, so an idle layout is left alone.
 */
package com.tencent.portfolio.transaction.page;

class UserLoginCenterWebViewListView$5 implements Runnable {
    final UserLoginCenterWebViewListView listView;

    UserLoginCenterWebViewListView$5(UserLoginCenterWebViewListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (this.listView.refreshLayout.isRefreshing()) {
            this.listView.refreshLayout.refreshComplete();
        }
    }
}
