/*
 * Click listener for TPTradeVideoActivity that sends each click and its view to trade.getVresult
 * under code 302.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeVideoActivity$2 implements android.view.View.OnClickListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$2(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onClick(View view) {
        trade.getVresult(302, 0, this, view);
    }
}
