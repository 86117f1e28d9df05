/*
 * Animation tick for the overlay: while logState is 1 or 3 it redraws the text, which posts this
 * task again one second later; any other state ends the loop.
 */
package com.tencent.portfolio;

class QQStockApplication$9 implements Runnable {
    final QQStockApplication this$0;

    QQStockApplication$9(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (this.this$0.logState == 1 || this.this$0.logState == 3) {
            this.this$0.refreshDebugOverlayText();
        }
    }
}
