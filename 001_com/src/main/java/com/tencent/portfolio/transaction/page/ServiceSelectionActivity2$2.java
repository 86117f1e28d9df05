/*
 * Click listener for the query button, attached only when the remote account flag is on; it opens
 * AccountStateListActivity with the activity's current intent extras, which may be null, then
 * reports a tick.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.transaction.account.ui.AccountStateListActivity;

class ServiceSelectionActivity2$2 implements View.OnClickListener {
    final ServiceSelectionActivity2 activity;

    ServiceSelectionActivity2$2(ServiceSelectionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TPActivityHelper.showActivity(this.activity, AccountStateListActivity.class, this.activity.getIntent().getExtras(), 102, 110);
        CBossReporter.reportTickInfo("hsaccout_chaxun");
    }
}
