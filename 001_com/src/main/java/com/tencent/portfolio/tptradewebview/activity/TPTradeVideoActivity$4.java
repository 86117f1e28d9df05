/*
 * Broadcast receiver for TPTradeVideoActivity; every intent it receives is passed with its context
 * to trade.getVresult under code 300, and the intent's action is not checked here.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yaq.trade;

class TPTradeVideoActivity$4 extends BroadcastReceiver {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$4(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onReceive(Context context, Intent intent) {
        trade.getVresult(300, 0, this, context, intent);
    }
}
