/*
 * Dialog cancel listener for TPTradeVideoActivity; a cancel passes the dialog interface to
 * trade.getVresult under code 317, separate from the button listeners.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.DialogInterface;

import yaq.trade;

class TPTradeVideoActivity$6 implements android.content.DialogInterface.OnCancelListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$6(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onCancel(DialogInterface dialoginterface) { trade.getVresult(317, 0, this, dialoginterface); }
}
