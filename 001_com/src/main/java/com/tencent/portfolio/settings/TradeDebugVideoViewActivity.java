/*
 * Plays the video whose path arrives in the "path" extra in a VideoView with a MediaController. It
 * restarts playback on completion so the video loops, and it logs when the video is prepared and
 * on error. The result and new-intent hooks report to MethodMonitor before the base activity
 * handles them.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class TradeDebugVideoViewActivity extends TPBaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_debug_video_view);
        Intent intent = getIntent();
        // With no intent, nothing is initialised and videoView stays null.
        if (intent != null) {
            initVideo(intent.getStringExtra("path"));
        }
    }

    private void initVideo(String path) {
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.videoView.setVideoURI(Uri.parse(path));
        this.videoView.setMediaController(new MediaController(this));
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("tag", "--------------\u89c6\u9891\u51c6\u5907\u5b8c\u6bd5,\u53ef\u4ee5\u8fdb\u884c\u64ad\u653e.......");
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("tag", "------------------\u89c6\u9891\u64ad\u653e\u5b8c\u6bd5..........");
                // Loop playback
                TradeDebugVideoViewActivity.this.videoView.start();
            }
        });
        // Returning false leaves the error unhandled here, so VideoView's own error handling runs.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag", "---------------------\u89c6\u9891\u64ad\u653e\u5931\u8d25...........");
                return false;
            }
        });
        // Can be called before preparation ends, because VideoView starts playing once the source
        // is ready.
        this.videoView.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Monitor first, then normal handling by the base class.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Same order: monitor, then the base class.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
