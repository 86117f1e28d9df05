/*
 * Click handler for the dialog's left-text button: it dismisses the dialog, then calls onLeftClick
 * on the stored listener if one is set.
 */
package com.tencent.portfolio.hkpay;

import android.view.View;

class HKPayDeclareDialog$3 implements View.OnClickListener {
    final HKPayDeclareDialog dialog;

    HKPayDeclareDialog$3(HKPayDeclareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.mClickListener != null) {
            dialog.mClickListener.onLeftClick();
            // Cleared so a second click cannot call back again.
            dialog.mClickListener = null;
        }

    }
}
