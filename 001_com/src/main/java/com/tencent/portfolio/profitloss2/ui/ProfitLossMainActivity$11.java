/*
 * Handles the edit button in the list header. It clears the select-all box and disables the delete
 * button, then flips edit mode and shows or hides the selection controls; onItemLongClick does the
 * same on a long press.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;

/**
 * 股票盈亏变化记录—编辑按钮。
 */
class ProfitLossMainActivity$11 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$11(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.isAllSelected = false;
        if (this.activity.selectAllCheckBox != null) {
            this.activity.selectAllCheckBox.setChecked(this.activity.isAllSelected);
        }
        this.activity.updateDeleteButton(0);
        this.activity.isEditMode = !this.activity.isEditMode ? true : false;
        this.activity.setEditMode(this.activity.isEditMode);
        this.activity.setSelectionVisible(this.activity.isEditMode);
    }
}
