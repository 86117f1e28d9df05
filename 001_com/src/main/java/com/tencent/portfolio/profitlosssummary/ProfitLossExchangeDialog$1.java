/*
 * Click listener that passes index 0 to the dialog's onOptionSelected, which acts only when an
 * exchange listener is set.
 */
package com.tencent.portfolio.profitlosssummary;

import android.view.View;

class ProfitLossExchangeDialog$1 implements View.OnClickListener {
    final ProfitLossExchangeDialog dialog;

    ProfitLossExchangeDialog$1(ProfitLossExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onOptionSelected(0);
    }
}
