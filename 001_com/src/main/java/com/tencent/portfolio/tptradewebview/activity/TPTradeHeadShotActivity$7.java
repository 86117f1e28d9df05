/*
 * Broadcast receiver bound to the head-shot activity; each received intent and its context go to
 * the trade dispatcher under id 364.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yaq.trade;

class TPTradeHeadShotActivity$7 extends BroadcastReceiver {
    final TPTradeHeadShotActivity activity;

    TPTradeHeadShotActivity$7(TPTradeHeadShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        trade.getVresult(364, 0, this, context, intent);
    }
}
