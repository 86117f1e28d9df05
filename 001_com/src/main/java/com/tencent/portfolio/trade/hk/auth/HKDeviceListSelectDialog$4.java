/*
 * Click handler for the third device row; it forwards list position 2 to the dialog's
 * onDeviceItemSelect, which stores and reports the choice.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.view.View;

class HKDeviceListSelectDialog$4 implements View.OnClickListener {
    final HKDeviceListSelectDialog dialog;

    HKDeviceListSelectDialog$4(HKDeviceListSelectDialog paramHKDeviceListSelectDialog) {
        this.dialog = paramHKDeviceListSelectDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.onDeviceItemSelect(2);
    }
}
