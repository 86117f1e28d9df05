package com.tencent.portfolio.profitloss.ui;

import com.tencent.portfolio.profitloss.DetailsSet;

/**
 * Receives the DetailsSet group a user taps in the choose dialog, together with its list position.
 */
public interface ProfitlossGroupsChooseDialog$MyGroupsProfitlossDialogListener {
    void onGroupSelected(DetailsSet detailsSet, int position);
}
