/*
 * Click listener bound to a TPTradeVideoActivity; each click passes the listener and the view to
 * trade.getVresult under code 267.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeVideoActivity$1 implements View.OnClickListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$1(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onClick(View view) {
        trade.getVresult(267, 0, this, view);
    }
}
