/*
 * Completion listener for TPTradeReviewVideoActivity; when a MediaPlayer reaches the end of its
 * media, the player is handed to trade.getVresult under code 307.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.media.MediaPlayer;

import yaq.trade;

class TPTradeReviewVideoActivity$5 implements android.media.MediaPlayer.OnCompletionListener {
    final TPTradeReviewVideoActivity activity;

    TPTradeReviewVideoActivity$5(TPTradeReviewVideoActivity tptradereviewvideoactivity) {
        activity = tptradereviewvideoactivity;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        trade.getVresult(307, 0, this, mediaplayer);
    }
}
