/*
 * Activity for reviewing a recorded video in which every method, lifecycle callbacks included,
 * passes its receiver and arguments to trade with a fixed integer code. The real behaviour sits
 * behind those calls. The numbered listener classes each keep a reference to this activity, and
 * the static access methods give outside code a path to its internals.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.transaction.account.ui.VideoSurfaceView;

import yaq.trade;

public class TPTradeReviewVideoActivity extends FragmentActivity {

    private ImageView     mPlayerIv;
    private ImageView     mThumbnailIv;
    private String        mVideoPath;
    private int           mVideoWidth;
    private int           mVideoHeight;
    private VideoSurfaceView mSurfaceView;
    private Button        mRetryBtn;
    private Button        mUploadBtn;
    private MediaPlayer   mMediaPlayer;

    // Accessors used by the inner listener classes
    static void access$000(TPTradeReviewVideoActivity activity) { trade.getVresult(365, 1, activity); }

    /**
     * Static accessors pass flag 1 with the activity as an explicit argument, while the instance
     * methods below pass flag 0 with this.
     */
    static void access$100(TPTradeReviewVideoActivity activity) { trade.getVresult(366, 1, activity); }

    /**
     * The returned object is cast to ImageView, so any other type throws ClassCastException at
     * this line, while null passes through.
     */
    static ImageView access$200(TPTradeReviewVideoActivity activity) { return (ImageView) trade.getobjresult(367, 1, activity); }

    static ImageView access$300(TPTradeReviewVideoActivity activity) { return (ImageView) trade.getobjresult(368, 1, activity); }

    /**
     * 点击播放事件
     */
    private  void onPlay() { trade.getVresult(370, 0, this); }

    private  void closeActivity() { trade.getVresult(369, 0, this); }

    private void play() { trade.getVresult(371, 0, this); }

    /**
     * The result is cast to Bitmap; a null result passes the cast and reaches the caller as null.
     */
    public Bitmap getBitmapsFromVideo() { return (Bitmap) trade.getobjresult(372, 0, this); }

    @Override
    protected void onCreate(Bundle savedInstanceState) { trade.getVresult(373, 0, this, savedInstanceState); }

    @Override
    public void onDestroy() { trade.getVresult(374, 0, this); }
}
