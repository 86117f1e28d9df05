/*
 * SurfaceHolder callback for a TPTradeReviewVideoActivity; each surface event goes to
 * trade.getVresult under its own code: 320 for created, 319 for changed and 321 for destroyed.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.view.SurfaceHolder;

import yaq.trade;

class TPTradeReviewVideoActivity$2 implements android.view.SurfaceHolder.Callback {
    final TPTradeReviewVideoActivity activity;

    TPTradeReviewVideoActivity$2(TPTradeReviewVideoActivity tptradereviewvideoactivity) {
        activity = tptradereviewvideoactivity;
    }

    /**
     * The format, width and height arrive as i, j and k and are forwarded unchanged in that order.
     */
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        trade.getVresult(319, 0, this, surfaceholder, i, j, k);
    }

    public void surfaceCreated(SurfaceHolder surfaceholder) {
        trade.getVresult(320, 0, this, surfaceholder);
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        trade.getVresult(321, 0, this, surfaceholder);
    }
}
