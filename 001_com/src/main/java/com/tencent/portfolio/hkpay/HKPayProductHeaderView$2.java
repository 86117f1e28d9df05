/*
 * Click handler for the header card's open view; it reports its own tick tag, then calls the same
 * open callback as the charge view.
 */
package com.tencent.portfolio.hkpay;

import android.view.View;

import com.tencent.portfolio.common.report.CBossReporter;

class HKPayProductHeaderView$2 implements View.OnClickListener {
    final HKPayProductHeaderView headerView;

    HKPayProductHeaderView$2(HKPayProductHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        // Only this reported tag differs from the charge handler; both end in onOpenClick.
        CBossReporter.reportTickInfo("hklv_card_click_open");
        if(headerView.openClickListener != null) {
            headerView.openClickListener.onOpenClick();
        }

    }
}
