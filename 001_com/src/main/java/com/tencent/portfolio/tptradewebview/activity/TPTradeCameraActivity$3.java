/*
 * Click listener for the camera activity; each click sends the view and this listener to the trade
 * dispatcher under id 269.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeCameraActivity$3 implements View.OnClickListener {
    final TPTradeCameraActivity activity;

    TPTradeCameraActivity$3(TPTradeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        trade.getVresult(269, 0, this, view);
    }
}
