/*
 * Delayed task that shows a popup at most once via IShowControl and records this in the shared
 * StockReadControl.
 */
package com.tencent.portfolio.utils;

/**
 * 延迟弹框的执行任务
 *
 * @see IShowControl
 * @see StockReadControl
 */
class SyncPopRunnable implements Runnable {
    final StockReadControl outer;
    final IShowControl syncPop;

    SyncPopRunnable(StockReadControl stockReadControl, IShowControl showControl) {
        this.outer = stockReadControl;
        this.syncPop = showControl;
    }

    @Override
    public void run() {
        // 该弹窗没有显示出来，需要判断是否可显示，如果可以进行显示。
        if (!outer.popShown && syncPop.isShowing()) {
            syncPop.show();
            outer.popShown = true;
            // Passing null drops every pending callback and message on the shared handler, not
            // just this task.
            if (outer.handler != null) {
                // remove 所有runnable
                outer.handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
