/*
 * Click listener that passes the clicked view to the trade dispatcher under id 233, with the
 * head-shot activity held in its field.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeHeadShotActivity$1 implements View.OnClickListener {
    final TPTradeHeadShotActivity activity;

    TPTradeHeadShotActivity$1(TPTradeHeadShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        trade.getVresult(233, 0, this, view);
    }
}
