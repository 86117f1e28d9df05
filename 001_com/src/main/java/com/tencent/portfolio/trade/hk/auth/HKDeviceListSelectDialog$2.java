/*
 * Click handler for the first device row; it forwards list position 0 to the dialog's
 * onDeviceItemSelect, which stores and reports the choice.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.view.View;

class HKDeviceListSelectDialog$2 implements View.OnClickListener {
    final HKDeviceListSelectDialog dialog;

    HKDeviceListSelectDialog$2(HKDeviceListSelectDialog paramHKDeviceListSelectDialog) {
        this.dialog = paramHKDeviceListSelectDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.onDeviceItemSelect(0);
    }
}
