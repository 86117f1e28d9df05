/*
 * Click handler that closes the declaration dialog it was given, without notifying any listener.
 */
package com.tencent.portfolio.hkpay;

import android.view.View;

class HKPayDeclareDialog$1 implements View.OnClickListener {
    final HKPayDeclareDialog dialog;

    HKPayDeclareDialog$1(HKPayDeclareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
