/*
 * Opens the group chooser when the group name area is tapped. Nothing happens until both the
 * dialog and the group list exist; the highlighted row is refreshed before showing, and outside
 * taps are set not to cancel it.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;

import com.tencent.foundation.framework.TPShowDialogHelper;

class ProfitLossMainActivity$3 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$3(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.groupsChooseDialog != null && this.activity.detailsSetList != null) {
            this.activity.groupsChooseDialog.updateSelectedPosition();
            TPShowDialogHelper.show(this.activity.groupsChooseDialog);
            this.activity.groupsChooseDialog.setCanceledOnTouchOutside(false);
        }
    }
}
