/*
 * Click listener that passes index 2 to the dialog's onOptionSelected, which acts only when an
 * exchange listener is set.
 */
package com.tencent.portfolio.profitlosssummary;

import android.view.View;

class ProfitLossExchangeDialog$3 implements View.OnClickListener {
    final ProfitLossExchangeDialog dialog;

    ProfitLossExchangeDialog$3(ProfitLossExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onOptionSelected(2);
    }
}
