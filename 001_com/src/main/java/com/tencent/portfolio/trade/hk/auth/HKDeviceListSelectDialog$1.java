/*
 * Close-button click handler for the device selection dialog: it passes the dialog's auth info to
 * the listener's onCloseRequested, and does nothing when no listener is set.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.view.View;

class HKDeviceListSelectDialog$1 implements View.OnClickListener {
    final HKDeviceListSelectDialog dialog;

    HKDeviceListSelectDialog$1(HKDeviceListSelectDialog paramHKDeviceListSelectDialog) {
        this.dialog = paramHKDeviceListSelectDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.mPhoneSelectListener != null)
            this.dialog.mPhoneSelectListener.onCloseRequested(this.dialog.mAuthInfo);
    }
}
