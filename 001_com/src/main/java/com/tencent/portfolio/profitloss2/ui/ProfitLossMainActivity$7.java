/*
 * Handles the Add button. With records selected it clears the selection instead of adding. At the
 * record limit it shows an error built around mMaxnum, e.g. 您最多只能添加20条记录 for a limit of 20.
 * Otherwise it opens the add screen.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;

/**
 * 股票盈亏页面—添加按钮。
 */
class ProfitLossMainActivity$7 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$7(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.countSelectedItems() > 0) {
            this.activity.setAllItemsSelected(false);
            this.activity.refreshListAdapter();
            this.activity.updateDeleteButton(0);
            this.activity.uncheckSelectAll();
        } else if (this.activity.hasReachedMaxRecords()) {
            final String prefix = "您最多只能添加";
            final String suffix = "条记录";
            this.activity.showErrorDialog(prefix + this.activity.currentDetailsSet.mMaxnum + suffix);
        } else {
            this.activity.openAddRecord();
        }
    }
}
