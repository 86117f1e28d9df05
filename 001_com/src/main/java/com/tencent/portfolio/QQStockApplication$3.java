/*
 * Exit retry: it clears exitPending and calls onFinishActivity again, which reposts this task
 * while work is still running.
 */
package com.tencent.portfolio;

class QQStockApplication$3 implements Runnable {
    final QQStockApplication this$0;

    QQStockApplication$3(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.exitPending = false;
        this.this$0.onFinishActivity();
    }
}
