package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;
import com.tencent.portfolio.common.applifecycle.AppLifeMode.NoticeAppCycle;

/**
 * Records when the app goes to background and refreshes the trade page on return to foreground.
 */
class TransactionPageHSTabFragment$2 implements AppLifeMode.NoticeAppCycle {
    final TransactionPageHSTabFragment fragment;

    TransactionPageHSTabFragment$2(TransactionPageHSTabFragment transactionPageHSTabFragment) {
        this.fragment = transactionPageHSTabFragment;
    }

    @Override // com.tencent.portfolio.common.applifecycle.AppLifeMode$NoticeAppCycle
    public void appGoBack() {
        this.fragment.lastBackgroundTime = System.currentTimeMillis();
    }

    @Override // com.tencent.portfolio.common.applifecycle.AppLifeMode$NoticeAppCycle
    public void appGoForeword() {
        // Refreshes only when the main tab index is 3 and this fragment is the visible page.
        if (AppRunningStatus.shared().getQQStockCurrentTab() != 3 || !this.fragment.getUserVisibleHint()) {
            return;
        }
        this.fragment.refreshTradePage();
    }
}
