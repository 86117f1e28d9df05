/*
 * When the transaction progress dialog is cancelled, this listener cancels it and also dismisses
 * the owning one-key dialog, so both close together.
 */
package com.tencent.portfolio.market;

import android.content.DialogInterface;

class HSIPOOneKeyCancelListener implements DialogInterface.OnCancelListener {
    final HSIPOOneKeyDialog dialog;

    HSIPOOneKeyCancelListener(HSIPOOneKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
        this.dialog.dismissDialog();
    }
}
