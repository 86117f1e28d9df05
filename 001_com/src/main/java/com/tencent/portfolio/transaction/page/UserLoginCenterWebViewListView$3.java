/*
 * Retry listener for the list view's error view. Any retry code leads to refresh, which checks the
 * network again before it reloads.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.widget.error.OnRetryListener;

class UserLoginCenterWebViewListView$3 implements OnRetryListener {
    final UserLoginCenterWebViewListView listView;

    UserLoginCenterWebViewListView$3(UserLoginCenterWebViewListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClickRetry(int retryCode) {
        this.listView.refresh();
    }
}
