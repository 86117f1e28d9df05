/*
 * Plays back a recorded video once for review. The file path and its width and height come from
 * intent extras. Playback starts on its own after onCreate, and a frame from the video with a play
 * button covers the surface whenever it is not playing. Tapping the video, the end of playback or
 * a playback error closes the screen, while tapping the thumbnail plays it again. The one
 * MediaPlayer is created in onCreate, reset before each play and released in onDestroy.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.transaction.account.ui.VideoSurfaceView;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.File;

public class TPTradeReviewVideoActivity extends FragmentActivity {

    private ImageView         playButton         = null;
    private VideoSurfaceView  videoView          = null;
    private ImageView         thumbnailView      = null;
    private MediaPlayer       mediaPlayer        = null;
    private int               videoHeight        = 0;
    private int               videoWidth         = 0;
    private String            videoPath          = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_openaccount_video_review);

        // Missing extras leave the path null and both sizes 0; playback and the thumbnail then do
        // nothing.
        Bundle b = getIntent().getExtras();
        if (null != b) {
            videoPath  = b.getString("video_path");
            videoWidth = b.getInt("video_width");
            videoHeight= b.getInt("video_height");
        }

        playButton = (ImageView) findViewById(R.id.account_review_video_playbtn);
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        thumbnailView = (ImageView) findViewById(R.id.account_review_video_thumbnail);
        if(thumbnailView != null){
            thumbnailView.setVisibility(View.VISIBLE);
            Bitmap videoThumnail = getBitmapsFromVideo();
            if (videoThumnail != null) {
                thumbnailView.setImageBitmap(videoThumnail);
            }
            thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideOverlayAndPlay();
                }
            });
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        videoView = (VideoSurfaceView) findViewById(R.id.account_review_video_surfaceview);
        if(null!=videoView){
            // For example, a 720 by 1280 video gives a ratio of 0.5625. Skipping the zero-height
            // case avoids dividing by zero.
            if (0 != videoHeight) {//高度为0时不设置宽高比
                videoView.setWHRatio((float) videoWidth / videoHeight);
            }
            videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // The callbacks are empty; playVideo attaches the holder directly through setDisplay
            // when it runs.
            videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeReview();
                }
            });

            // Posting defers the automatic start until onCreate has returned and the view is
            // attached, instead of playing during setup.
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    hideOverlayAndPlay();
                }
            });
        }
    }

    /**
     * Hides the overlay before playback starts; if playVideo fails, its error paths show the
     * overlay again.
     */
    private void hideOverlayAndPlay() {
        if(null!=playButton){
            playButton.setVisibility(View.GONE);
        }
        if(null!=thumbnailView){
            thumbnailView.setVisibility(View.GONE);
        }
        playVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isPlaying is checked first so stop is called only on an active player; the player is
        // then released and nulled.
        if(null!=mediaPlayer){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(null!=playButton){
            playButton.setVisibility(View.VISIBLE);
        }
        if(null!=thumbnailView){
            thumbnailView.setVisibility(View.VISIBLE);
            Bitmap videoThumnail = getBitmapsFromVideo();
            if (videoThumnail != null) {
                thumbnailView.setImageBitmap(videoThumnail);
            }
        }
    }

    private void closeReview() {
        finish();
    }

    /**
     * Reset clears any earlier data source, so the same player can replay from the thumbnail tap.
     * An empty path does nothing, which leaves the overlay hidden.
     */
    private void playVideo() {
        try {
            if (!TextUtils.isEmpty(videoPath)) {
                File videoFile = new File(videoPath);
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        closeReview();
                    }
                });
                // Restores the overlay, then returns false. The framework then calls the
                // completion listener, which closes the screen.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (null != playButton) {
                            playButton.setVisibility(View.VISIBLE);
                        }
                        if (null != thumbnailView) {
                            thumbnailView.setVisibility(View.VISIBLE);
                            Bitmap videoThumnail = getBitmapsFromVideo();
                            if (videoThumnail != null) {
                                thumbnailView.setImageBitmap(videoThumnail);
                            }
                        }
                        return false;
                    }
                });
                mediaPlayer.setDisplay(videoView.getHolder());
                mediaPlayer.setDataSource(videoFile.getAbsolutePath());
                // prepare runs synchronously on the UI thread, so it blocks until the file is
                // ready or throws. A throw lands in the catch below.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != playButton) {
                playButton.setVisibility(View.VISIBLE);
            }
            if (null != thumbnailView) {
                // Unlike the error listener, this path shows the overlay again without reloading
                // the thumbnail.
                thumbnailView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取视频中的一帧图片作为缩略图
     */
    public Bitmap getBitmapsFromVideo() {
        // Any failure, including a null or unreadable path, returns null, so callers keep whatever
        // image the view already had. The retriever is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) { MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data); super.onActivityResult(requestCode, resultCode, data); }
    @Override protected void onNewIntent(Intent intent) { MethodMonitor.beforeActivityOnNewIntent(this, intent); super.onNewIntent(intent); }
}
