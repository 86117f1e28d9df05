/*
 * Pull-to-refresh listener registered with the TPTradeWebview as the refresh target. Each pull
 * calls the list view's refresh, the same handling the container-view listener gives.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonPtrFrameLayout.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

class UserLoginCenterWebViewListView$2 implements CommonPtrFrameLayout.OnRefreshListener {
    final UserLoginCenterWebViewListView listView;

    UserLoginCenterWebViewListView$2(UserLoginCenterWebViewListView listView) {
        this.listView = listView;
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        this.listView.refresh();
    }
}
