/*
 * A timer task that, on each run, marks the outer switch as dragging, moves its touch position
 * right by 10 and requests a redraw.
 */
package com.tencent.portfolio.alertsetting.ui;

import com.tencent.foundation.utility.QLog;

import java.util.TimerTask;

class AlertSettingSwitcherNew$1 extends TimerTask {
    final AlertSettingSwitcherNew outer;

    AlertSettingSwitcherNew$1(AlertSettingSwitcherNew newOuter) {
        super();
        this.outer = newOuter;
    }

    public void run() {
        this.outer.dragging = true;
        this.outer.touchX += 10.0f;
        this.outer.invalidate();
        QLog.v("alertswitch", "@@@@@@");
    }
}
