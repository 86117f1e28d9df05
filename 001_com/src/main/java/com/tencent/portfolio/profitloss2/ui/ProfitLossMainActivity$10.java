/*
 * Click listener that setSelectionVisible attaches to the select-all row each time edit mode shows
 * it; its handler takes no action.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.view.View;

class ProfitLossMainActivity$10 implements View.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$10(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
