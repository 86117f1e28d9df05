/*
 * Delete button of the confirmation built in showDeleteConfirmDialog; it sends the selected record
 * IDs for deletion, and onOperateResult handles the result.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.DialogInterface;

class ProfitLossMainActivity$14 implements DialogInterface.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$14(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteSelectedRecords();
    }
}
