/*
 * Click handler for the dialog's right-text button: it dismisses the dialog, then calls
 * onRightClick on the stored listener if one is set.
 */
package com.tencent.portfolio.hkpay;

import android.view.View;

class HKPayDeclareDialog$2 implements View.OnClickListener {
    final HKPayDeclareDialog dialog;

    HKPayDeclareDialog$2(HKPayDeclareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.mClickListener != null) {
            dialog.mClickListener.onRightClick();
            // Cleared so the callback runs at most once.
            dialog.mClickListener = null;
        }

    }
}
