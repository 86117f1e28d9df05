/*
 * Click listener for the head-shot activity; each click hands the view and this listener to the
 * trade dispatcher under id 375.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeHeadShotActivity$3 implements View.OnClickListener {
    final TPTradeHeadShotActivity activity;

    TPTradeHeadShotActivity$3(TPTradeHeadShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        trade.getVresult(375, 0, this, view);
    }
}
