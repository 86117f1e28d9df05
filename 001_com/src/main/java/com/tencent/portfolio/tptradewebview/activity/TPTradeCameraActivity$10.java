/*
 * Cancel listener for the camera activity that forwards the cancelled dialog, together with
 * itself, to the trade dispatcher under id 325.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.DialogInterface;

import yaq.trade;

class TPTradeCameraActivity$10 implements DialogInterface.OnCancelListener {
    final TPTradeCameraActivity activity;

    TPTradeCameraActivity$10(TPTradeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        trade.getVresult(325, 0, this, dialogInterface);
    }
}
