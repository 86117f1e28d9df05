/*
 * On any dismiss of the one-key dialog, unregisters its broadcast receiver and ignores any
 * exception thrown while doing so.
 */
package com.tencent.portfolio.market;

import android.content.DialogInterface;

class HSIPOOneKeyDismissListener implements DialogInterface.OnDismissListener {
    final HSIPOOneKeyDialog dialog;

    HSIPOOneKeyDismissListener(HSIPOOneKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            this.dialog.unregisterBrokerReceiver();
        } catch (Exception e) {
        }
    }
}
