/*
 * Plays back a recorded video file full screen and closes itself when playback ends or the video
 * surface is tapped. The file path and the video width and height come from the launching Intent's
 * extras. onCreate shows a first-frame thumbnail and a play button, then posts hidePlayControls to
 * the surface so playback starts by itself once the view is attached; tapping the thumbnail takes
 * the same path. startPlayback reuses the single MediaPlayer field and restores the controls if
 * playback fails. onDestroy cancels a pending video save through AccountCallCenter and releases
 * the player.
 */
package com.tencent.portfolio.tradehk.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradex.hs.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.account.ui.VideoSurfaceView;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.File;

public class ReviewVideoActivity extends TPBaseActivity {

    // 显示视频的surfaceview
    private VideoSurfaceView surfaceView;

    // 视频文件地址
    private String videoPath;

    // 视频的宽和高
    private int videoWidth, videoHeight;

    // 展示视频缩略图的ImageView
    private ImageView thumbnailView;

    //for video playback
    private MediaPlayer mediaPlayer;
    //播放按钮
    private ImageView playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_review_video_activity);
        // Without extras, videoPath stays null and both dimensions stay 0. The thumbnail lookup
        // then returns null and startPlayback does nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoPath = bundle.getString("video_path");
            videoWidth = bundle.getInt("video_width");
            videoHeight = bundle.getInt("video_height");
        }

        playButton = (ImageView) findViewById(R.id.account_review_video_playbtn);
        if (playButton != null)
            playButton.setVisibility(View.VISIBLE);

        thumbnailView = (ImageView) findViewById(R.id.account_review_video_thumbnail);
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.VISIBLE);
            // Null when the path is missing or the frame cannot be read; the ImageView then keeps
            // whatever image the layout gives it.
            Bitmap bitmap = getBitmapsFromVideo();
            if (bitmap != null)
                thumbnailView.setImageBitmap(bitmap);
            thumbnailView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    hidePlayControls();
                }
            });
        }

        // One player serves the whole activity: startPlayback resets it before each use, and
        // onDestroy releases it and clears this field.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        surfaceView = (VideoSurfaceView) findViewById(R.id.account_review_video_surfaceview);
        if (null != surfaceView) {
            // The zero check avoids dividing by zero when no height arrived; for example, 720 by
            // 1280 gives a ratio of 0.5625.
            if (videoHeight != 0)
                surfaceView.setWHRatio((float) videoWidth / (float) videoHeight);
            surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // All three callbacks are empty, so playback does not wait for surfaceCreated; it is
            // started by the Runnable posted below.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceDestroyed(SurfaceHolder arg0) {

                }

                @Override
                public void surfaceCreated(SurfaceHolder arg0) {

                }

                @Override
                public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

                }
            });
            surfaceView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    TPActivityHelper.closeActivity(ReviewVideoActivity.this);

                }
            });
            // Runs after the surface view is attached to the window, so playback begins without
            // any tap.
            surfaceView.post(new Runnable() {

                @Override
                public void run() {

                    hidePlayControls();

                }
            });
        }
    }

    /**
     * Reached from both the posted Runnable and a thumbnail tap; each call restarts playback from
     * reset.
     */
    private void hidePlayControls() {

        if (playButton != null)
            playButton.setVisibility(View.GONE);
        if (thumbnailView != null)
            thumbnailView.setVisibility(View.GONE);
        startPlayback();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Called on every destroy, whether or not playback finished.
        AccountCallCenter.getInstance().cancelSaveVideo();

        if (mediaPlayer != null) {
            // stop is only legal while playing; release frees the native player, and nulling the
            // field keeps later callbacks from touching it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (playButton != null)
            playButton.setVisibility(View.VISIBLE);

        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.VISIBLE);
            Bitmap bitmap = getBitmapsFromVideo();
            if (bitmap != null)
                thumbnailView.setImageBitmap(bitmap);
        }
    }

    private void startPlayback() {
        try {
            // With an empty path nothing is played, and the controls hidden by hidePlayControls
            // stay hidden.
            if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Closing on completion means the video plays once and is never looped.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        TPActivityHelper.closeActivity(ReviewVideoActivity.this);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaplayer, int i, int j) {
                        if (playButton != null)
                            playButton.setVisibility(View.VISIBLE);

                        if (thumbnailView != null) {
                            thumbnailView.setVisibility(View.VISIBLE);
                            Bitmap bitmap = getBitmapsFromVideo();
                            if (bitmap != null)
                                thumbnailView.setImageBitmap(bitmap);
                        }
                        // Returning false tells MediaPlayer the error was not handled, so it also
                        // calls the completion listener, which closes the activity.
                        return false;
                    }
                });
                // The display has to be bound before prepare and start, or no video frames are
                // rendered.
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setDataSource(file.getAbsolutePath());
                // prepare blocks on the calling thread until the file is ready. Any exception from
                // these steps is only printed, and nothing plays.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a retriever on videoPath, asks it for a representative frame, and releases it in
     * finally even when that fails. Any exception, including one from a null path, is logged and
     * gives null.
     */
    public Bitmap getBitmapsFromVideo() {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            Log.e("TPBaseActivity", "cause exception:" + e.toString());
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    Log.e("TPBaseActivity", "cause exception:" + e.toString());
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the callback to MethodMonitor before normal superclass handling; onNewIntent below
        // does the same.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
