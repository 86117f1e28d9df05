/*
 * Click listener that simply dismisses the dialog it was built with, without reporting any option.
 */
package com.tencent.portfolio.profitlosssummary;

import android.view.View;

class ProfitLossExchangeDialog$4 implements View.OnClickListener {
    final ProfitLossExchangeDialog dialog;

    ProfitLossExchangeDialog$4(ProfitLossExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
