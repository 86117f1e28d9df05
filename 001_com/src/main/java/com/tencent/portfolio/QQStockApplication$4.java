/*
 * Final exit step, posted 200 ms after shutdown work: it clears killingProcess and ends the
 * process with System.exit(0).
 */
package com.tencent.portfolio;

class QQStockApplication$4 implements Runnable {
    final QQStockApplication this$0;

    QQStockApplication$4(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.killingProcess = false;
        System.exit(0);
    }
}
