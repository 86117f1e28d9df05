/*
 * Touch listener that swallows every event, so views underneath the one it is attached to receive
 * no touches.
 */
package com.tencent.adcore.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final AdCorePage page;

    ConsumeTouchListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume the event
        return true;
    }
}
