/*
 * Handles the select-all check box. It flips isAllSelected, applies it to every record, redraws
 * the list, and then updates selectedItemIds and the delete button through syncSelectedItems.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;

class ProfitLossMainActivity$8 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$8(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.isAllSelected = !this.activity.isAllSelected;
        this.activity.setAllItemsSelected(this.activity.isAllSelected);
        if (this.activity.listAdapter != null) {
            this.activity.listAdapter.refresh();
        }
        this.activity.syncSelectedItems(this.activity.isAllSelected);
    }
}
