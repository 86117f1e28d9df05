/*
 * MediaPlayer error listener for TPTradeReviewVideoActivity; it forwards the player and both error
 * codes to trade.getZresult under code 362.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.media.MediaPlayer;

import yaq.trade;

class TPTradeReviewVideoActivity$6 implements android.media.MediaPlayer.OnErrorListener {
    final TPTradeReviewVideoActivity activity;

    TPTradeReviewVideoActivity$6(TPTradeReviewVideoActivity tptradereviewvideoactivity) {
        activity = tptradereviewvideoactivity;
    }

    /**
     * The boolean is returned as is; under MediaPlayer's contract, returning false also makes the
     * player call its completion listener.
     */
    public boolean onError(MediaPlayer mediaplayer, int i, int j) {
        return trade.getZresult(362, 0, this, mediaplayer, i, j);
    }
}
