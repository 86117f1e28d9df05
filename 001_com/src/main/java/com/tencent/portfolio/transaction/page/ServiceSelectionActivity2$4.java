/*
 * Click listener for the agreement button, which is wired whenever it is found; it opens
 * TransactionServiceAgreementActivity with the current intent extras and reports a tick. The
 * extras reflect onNewIntent because the activity calls setIntent there.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.transaction.ui.TransactionServiceAgreementActivity;

class ServiceSelectionActivity2$4 implements View.OnClickListener {
    final ServiceSelectionActivity2 activity;

    ServiceSelectionActivity2$4(ServiceSelectionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TPActivityHelper.showActivity(this.activity, TransactionServiceAgreementActivity.class, this.activity.getIntent().getExtras(), 102, 110);
        CBossReporter.reportTickInfo("hsaccout_brokertrade");
    }
}
