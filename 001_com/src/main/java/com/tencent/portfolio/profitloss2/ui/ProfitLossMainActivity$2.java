/*
 * Back arrow in the title bar; it closes the page through TPActivityHelper, after which onDestroy
 * cancels the page's pending work.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class ProfitLossMainActivity$2 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$2(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TPActivityHelper.closeActivity(activity);
    }
}
