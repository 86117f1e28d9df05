/*
 * Broadcast receiver bound to the camera activity; each received intent and its context go to the
 * trade dispatcher under id 326.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yaq.trade;

class TPTradeCameraActivity$7 extends BroadcastReceiver {
    final TPTradeCameraActivity activity;

    TPTradeCameraActivity$7(TPTradeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        trade.getVresult(326, 0, this, context, intent);
    }
}
