/*
 * Receives the group picked in the chooser dialog built by initGroupChooser. It stores the
 * position, switches currentDetailsSet only when that position is a valid index of detailsSetList,
 * retitles the page from the picked set's name, and reloads data for the current group.
 */
package com.tencent.portfolio.profitloss2.ui;

import com.tencent.portfolio.profitloss2.data.DetailsSet;

/**
 * 股票盈亏页面—选组对话框监听。
 */
class ProfitLossMainActivity$1 implements ProfitlossGroupsChooseDialog.MyGroupsProfitlossDialogListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$1(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupSelected(DetailsSet detailsSet, int position) {
        this.activity.selectedGroupIndex = position;
        // An out-of-range position leaves the previous group current, so reloadData still requests
        // that group while the title shows the picked name.
        if (this.activity.selectedGroupIndex >= 0 && this.activity.selectedGroupIndex < this.activity.detailsSetList.size()) {
            this.activity.currentDetailsSet = this.activity.detailsSetList.get(this.activity.selectedGroupIndex);
        }
        this.activity.updateTitle(detailsSet.mGroupName);
        this.activity.reloadData();
    }
}
