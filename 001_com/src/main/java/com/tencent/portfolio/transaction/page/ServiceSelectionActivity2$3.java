/*
 * Click listener for the broker list button, gated by the same remote flag; it forwards the
 * current intent extras to AccountQsListActivity and reports a tick for the event.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.transaction.account.ui.AccountQsListActivity;

class ServiceSelectionActivity2$3 implements View.OnClickListener {
    final ServiceSelectionActivity2 activity;

    ServiceSelectionActivity2$3(ServiceSelectionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TPActivityHelper.showActivity(this.activity, AccountQsListActivity.class, this.activity.getIntent().getExtras(), 102, 110);
        CBossReporter.reportTickInfo("hsaccout_to_brokerlist");
    }
}
