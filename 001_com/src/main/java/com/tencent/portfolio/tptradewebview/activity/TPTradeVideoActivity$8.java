/*
 * Dialog cancel listener for TPTradeVideoActivity; a cancel passes the dialog interface to
 * trade.getVresult under code 318, separate from the button listeners.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.DialogInterface;

import yaq.trade;

class TPTradeVideoActivity$8 implements android.content.DialogInterface.OnCancelListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$8(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onCancel(DialogInterface dialoginterface) { trade.getVresult(318, 0, this, dialoginterface); }
}
