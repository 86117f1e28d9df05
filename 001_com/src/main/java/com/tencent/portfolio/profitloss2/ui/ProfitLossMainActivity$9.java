/*
 * Delete button shown in edit mode; asks for confirmation before anything is deleted.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;

class ProfitLossMainActivity$9 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$9(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDeleteConfirmDialog();
    }
}
