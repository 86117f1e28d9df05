/*
 * Second click listener for TPTradeReviewVideoActivity; it works like the first, but its clicks
 * reach trade.getVresult under code 322.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeReviewVideoActivity$3 implements View.OnClickListener {
    final TPTradeReviewVideoActivity activity;

    TPTradeReviewVideoActivity$3(TPTradeReviewVideoActivity tptradereviewvideoactivity) {
        activity = tptradereviewvideoactivity;
    }

    public void onClick(View view) {
        trade.getVresult(322, 0, this, view);
    }
}
