/*
 * Click handler for the header card's charge view; it reports a tick tag, then calls the header's
 * open listener if one is set.
 */
package com.tencent.portfolio.hkpay;

import android.view.View;

import com.tencent.portfolio.common.report.CBossReporter;

class HKPayProductHeaderView$1 implements View.OnClickListener {
    final HKPayProductHeaderView headerView;

    HKPayProductHeaderView$1(HKPayProductHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        // Reported before the null check, so the event is logged even when no listener is
        // attached.
        CBossReporter.reportTickInfo("hklv_card_click_charge");
        if(headerView.openClickListener != null) {
            headerView.openClickListener.onOpenClick();
        }

    }
}
