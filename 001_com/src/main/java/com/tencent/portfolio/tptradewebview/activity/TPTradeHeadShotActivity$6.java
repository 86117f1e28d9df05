/*
 * Cancel listener for the head-shot activity that forwards the cancelled dialog, together with
 * itself, to the trade dispatcher under id 312.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.DialogInterface;

import yaq.trade;

class TPTradeHeadShotActivity$6 implements DialogInterface.OnCancelListener {
    final TPTradeHeadShotActivity activity;

    TPTradeHeadShotActivity$6(TPTradeHeadShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        trade.getVresult(312, 0, this, dialogInterface);
    }
}
