/*
 * Listener that relays system UI visibility changes to the trade dispatcher under id 316, keeping
 * the camera activity and a decor view in fields.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.View;

import yaq.trade;

class TPTradeCameraActivity$1 implements View.OnSystemUiVisibilityChangeListener {
    final TPTradeCameraActivity activity;
    final View decorView;

    TPTradeCameraActivity$1(TPTradeCameraActivity activity, View view) {
        this.activity = activity;
        this.decorView = view;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public void onSystemUiVisibilityChange(int visibility) {
        // The int is boxed for the object-typed dispatcher; passing this hands over the listener,
        // whose fields carry the activity and decor view.
        trade.getVresult(316, 0, this, Integer.valueOf(visibility));
    }
}
