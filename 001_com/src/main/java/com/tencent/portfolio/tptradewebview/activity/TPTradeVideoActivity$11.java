/*
 * Cancel listener for a dialog of TPTradeVideoActivity; a cancel passes the dialog interface to
 * trade.getVresult under code 315, apart from the button listeners.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.DialogInterface;

import yaq.trade;

class TPTradeVideoActivity$11 implements android.content.DialogInterface.OnCancelListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$11(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onCancel(DialogInterface dialoginterface) { trade.getVresult(315, 0, this, dialoginterface); }
}
