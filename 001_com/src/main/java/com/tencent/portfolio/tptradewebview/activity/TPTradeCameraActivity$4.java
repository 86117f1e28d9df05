/*
 * Click listener for the camera activity; each click hands the view and this listener to the trade
 * dispatcher under id 308.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeCameraActivity$4 implements View.OnClickListener {
    final TPTradeCameraActivity activity;

    TPTradeCameraActivity$4(TPTradeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        trade.getVresult(308, 0, this, view);
    }
}
