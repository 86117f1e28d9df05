/*
 * Pull-to-refresh listener registered with the container view as the refresh target. Each pull
 * calls refresh, which schedules the end of the refresh animation and reloads when the network is
 * up.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonPtrFrameLayout.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

class UserLoginCenterWebViewListView$1 implements CommonPtrFrameLayout.OnRefreshListener {
    final UserLoginCenterWebViewListView listView;

    UserLoginCenterWebViewListView$1(UserLoginCenterWebViewListView listView) {
        this.listView = listView;
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        this.listView.refresh();
    }
}
