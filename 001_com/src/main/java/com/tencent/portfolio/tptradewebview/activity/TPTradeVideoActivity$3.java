/*
 * Click listener for TPTradeVideoActivity that sends each click and its view to trade.getVresult
 * under code 376.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeVideoActivity$3 implements android.view.View.OnClickListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$3(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onClick(View view) {
        trade.getVresult(376, 0, this, view);
    }
}
