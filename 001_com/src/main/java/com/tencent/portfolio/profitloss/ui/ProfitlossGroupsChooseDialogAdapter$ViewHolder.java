/*
 * Holds a group row's name text view and check icon, stored as the row's tag, so that a recycled
 * row skips findViewById.
 */
package com.tencent.portfolio.profitloss.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ProfitlossGroupsChooseDialogAdapter$ViewHolder {
    TextView nameText;
    ImageView checkIcon;
    final ProfitlossGroupsChooseDialogAdapter adapter;

    ProfitlossGroupsChooseDialogAdapter$ViewHolder(ProfitlossGroupsChooseDialogAdapter adapter) {
        this.adapter = adapter;
    }
}
