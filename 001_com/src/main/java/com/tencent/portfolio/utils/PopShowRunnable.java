/*
 * Calls show on the pop only once per owner, and only when owner.popShown is unset and the pop
 * reports that it is showing.
 */
package com.tencent.portfolio.utils;

class PopShowRunnable implements Runnable {

    final StockReadControl owner;
    final IShowControl syncPop;

    PopShowRunnable(StockReadControl owner, IShowControl pop) {

        this.owner = owner;
        this.syncPop = pop;
    }

    @Override
    public void run() {
        if (!owner.popShown && syncPop.isShowing()) {
            syncPop.show();
            owner.popShown = true;
            // Passing null asks the handler to drop all of its pending callbacks and messages.
            if (owner.handler != null) {
                owner.handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
