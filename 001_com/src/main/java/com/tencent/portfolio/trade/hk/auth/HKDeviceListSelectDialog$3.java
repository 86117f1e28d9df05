/*
 * Click handler for the second device row; it forwards list position 1 to the dialog's
 * onDeviceItemSelect, which stores and reports the choice.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.view.View;

class HKDeviceListSelectDialog$3 implements View.OnClickListener {
    final HKDeviceListSelectDialog dialog;

    HKDeviceListSelectDialog$3(HKDeviceListSelectDialog paramHKDeviceListSelectDialog) {
        this.dialog = paramHKDeviceListSelectDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.onDeviceItemSelect(1);
    }
}
