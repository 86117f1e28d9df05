/*
 * Runnable for TPTradeReviewVideoActivity; run passes only this runnable to trade.getVresult under
 * code 324, with no other arguments.
 */
package com.tencent.portfolio.tptradewebview.activity;

import yaq.trade;

class TPTradeReviewVideoActivity$4 implements Runnable {
    final TPTradeReviewVideoActivity activity;

    TPTradeReviewVideoActivity$4(TPTradeReviewVideoActivity tptradereviewvideoactivity) {
        activity = tptradereviewvideoactivity;
    }

    public void run() {
        trade.getVresult(324, 0, this);
    }
}
