/*
 * Click listener bound to one TPTradeReviewVideoActivity; every click passes the listener and the
 * clicked view to trade.getVresult under code 301.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeReviewVideoActivity$1 implements View.OnClickListener {
    final TPTradeReviewVideoActivity activity;

    TPTradeReviewVideoActivity$1(TPTradeReviewVideoActivity tptradereviewvideoactivity) {
        activity = tptradereviewvideoactivity;
    }

    public void onClick(View view) {
        trade.getVresult(301, 0, this, view);
    }
}
