/*
 * Load-error callback for the list view. Whatever the error code, it shows the network-error view
 * and hides the web content, so only the error view remains visible.
 */
package com.tencent.portfolio.transaction.page;

class UserLoginCenterWebViewListView$4 implements UserLoginCenterWebView$LoadUrlResult {
    final UserLoginCenterWebViewListView listView;

    UserLoginCenterWebViewListView$4(UserLoginCenterWebViewListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLoadError(int errCode) {
        this.listView.errorLayoutManager.showNetWorkError();
        this.listView.setWebViewVisible(false);
    }
}
