/*
 * Shows a video player full screen, set up from JSON in the launching intent, and handles the
 * hardware volume keys and the playback-progress overlay. onCreate makes the window full screen,
 * binds the SdLivePlayerView and feeds it the intent JSON. It then sets up the volume and progress
 * views and registers a receiver that forwards live-status broadcasts to the player. The player
 * view calls back through IFullScreenFloatingViewOperation for seek-bar progress and for leaving
 * full screen. On finish the activity broadcasts a quit with the player tag, releases the player
 * and asks for portrait orientation.
 */
package com.tencent.portfolio.shdynamic.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.utils.ViewAnimationUtils;

import org.json.JSONObject;

public class SdLiveFullScreenActivity extends TPBaseActivity implements SdLivePlayerView.IFullScreenFloatingViewOperation {
    private SdLivePlayerView playerView;
    private View volumeController;
    private TextView volumeIcon;
    private SeekBar volumeSeekBar;
    /**
     * These defaults stay only if no AudioManager is available. Otherwise initVolumeControls
     * replaces them with the music stream's maximum and about a tenth of it.
     */
    private int maxVolume = 100;
    private int volumeStep = 10;
    private Handler hideHandler;

    private View progressSeekerController;
    private TextView progressText, durationText;

    /**
     * Read from the intent JSON as "playerTag" (0 if absent) and sent back in the quit broadcast
     * in finish.
     */
    private long livePlayerTag;
    private BroadcastReceiver liveStatusReceiver = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        setContentView(R.layout.sd_liveplayer_fullscreen_activity_layout);
        // bindPlayerView must run before loadIntentData, which hands the JSON to playerView.
        bindPlayerView();
        loadIntentData();
        initVolumeControls();
        initProgressViews();
        registerLiveStatusReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (liveStatusReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // caught and printed.
                unregisterReceiver(liveStatusReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the player screen is locked, the back key is swallowed on key-up, so the
            // activity stays open.
            if (playerView != null && playerView.isScreenLocked()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here, so the default volume handling does not run and this
        // activity's own slider drives the music stream; other keys get the default handling.
        boolean isConsume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                break;
            default:
                isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    @Override
    public void finish() {
        super.finish();
        // Removes any pending auto-hide of the volume panel.
        cancelHideVolume();
        if (playerView != null) {
            // The quit broadcast carries the tag this activity was opened with and is sent before
            // the player is released.
            playerView.sendQuitBroadcast(livePlayerTag);
            playerView.release();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void loadIntentData() {
        try {
            // A null intent leaves "--", which is not valid JSON, so the parse throws and is
            // caught. A missing extra gives null and is skipped.
            String jsonStr = "--";
            Intent intent = getIntent();
            if (intent != null) {
                jsonStr = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    livePlayerTag = jsonObject.optLong("playerTag");
                    playerView.updateFromJson(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindPlayerView() {
        playerView = (SdLivePlayerView) findViewById(R.id.live_play_video_view);
        // Sets full-screen mode, makes this activity the operation callback, and turns on the
        // menu.
        playerView.setFullScreenMode(true);
        playerView.setFullScreenOperation(this);
        playerView.setShowMenu(true);
    }

    private Runnable hideVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 3 seconds after the last volume key press or show animation.
            ViewAnimationUtils.hideWithAnimation(volumeController, volumeAnimationListener);
        }
    };
    private void initVolumeControls() {
        volumeController = findViewById(R.id.sd_live_volumn_controller);
        volumeIcon = (TextView)findViewById(R.id.sd_live_volumn_icon);
        volumeSeekBar = (SeekBar)findViewById(R.id.sd_live_volumn_seekbar);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Leaves STREAM_MUSIC at its level here, before the slider reads the current volume.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        // One key press moves about a tenth of the range, at least 1. A maximum of 15 gives a step
        // of 1, 25 gives 2, and the fallback of 100 gives 10.
        volumeStep = Math.max(maxVolume / 10, 1);
    }

    private void scheduleHideVolume() {
        // Cancelling first leaves at most one pending hide, so each key press restarts the
        // 3-second countdown.
        cancelHideVolume();
        if (hideHandler == null) {
            // Created lazily, bound to the looper of the thread that first schedules a hide.
            hideHandler = new Handler();
        }
        hideHandler.postDelayed(hideVolumeRunnable, 3000);
    }

    private void cancelHideVolume() {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideVolumeRunnable);
        }
    }

    private void volumeUp() {
        // If the panel is hidden it is shown, and the hide is scheduled from the show animation's
        // end callback. If the panel is visible, the countdown restarts now.
        if (volumeController.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(volumeController, volumeAnimationListener);
        } else {
            scheduleHideVolume();
        }
        volumeIcon.setText(R.string.player_volume_increase);
        // The new level is taken from the slider position and never passes maxVolume. For example,
        // at 14 with a step of 1 and a maximum of 15, the result is 15.
        int value = Math.min(volumeSeekBar.getProgress() + volumeStep, maxVolume);
        volumeSeekBar.setProgress(value);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        if (playerView != null) {
            // The player is muted only when the level reaches 0.
            playerView.setMute(value < 1);
        }
    }

    private void volumeDown() {
        if (volumeController.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(volumeController,volumeAnimationListener);
        } else {
            scheduleHideVolume();
        }

        volumeIcon.setText(R.string.player_volume_decrease);
        // Clamped at 0, which also mutes the player below.
        int value = Math.max(volumeSeekBar.getProgress() - volumeStep, 0);
        volumeSeekBar.setProgress(value);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        if (playerView != null) {
            playerView.setMute(value < 1);
        }
    }

    /**
     * The no-argument onEnd restarts the hide countdown. onEnd(View) sets the view GONE, so the
     * visibility checks in volumeUp and volumeDown see the panel as hidden.
     */
    ViewAnimationUtils.IAnimationEndListener volumeAnimationListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd()
        {
            scheduleHideVolume();
        }

        @Override
        public void onEnd(View view)
        {
            view.setVisibility(View.GONE);
        }
    };

    @Override
    public void onPlayLiveVideoEnd() {

    }

    @Override
    public void onQuitFullScreen() {
        finish();
    }

    private void initProgressViews() {
        progressSeekerController = findViewById(R.id.sd_live_progress_seeker_controller);
        progressText = (TextView)findViewById(R.id.sd_live_fullscreen_progress);
        durationText = (TextView)findViewById(R.id.sd_live_fullscreen_duration);
    }

    @Override
    public void onSeekBarProgressChanged(String progress, String duration) {
        if (progressText != null) {
            progressText.setText(progress);
        }

        if (durationText != null) {
            // Displayed as "progress / duration", using the two text views side by side.
            durationText.setText(" / " + duration);
        }
    }

    @Override
    public void onSeekBarProgressStartTrack() {
        // The progress overlay appears while the seek bar is being dragged and is hidden when the
        // drag stops.
        if (progressSeekerController.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(progressSeekerController, null);
        }
    }

    @Override
    public void onSeekBarProgressStopTrack() {
        ViewAnimationUtils.hideWithAnimation(progressSeekerController,null);
    }

    private void registerLiveStatusReceiver() {
        // Registered at most once per activity; onDestroy unregisters it.
        if (this.liveStatusReceiver == null) {
            this.liveStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Missing extras read as 0.
                        int liveStatus = bundle.getInt("live_status");
                        int participateNum = bundle.getInt("participate_num");
                        if (playerView != null) {
                            playerView.updateLiveStatus(liveStatus, participateNum);
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("SD_Action_FullScreen_LiveStatus_Event");
            this.registerReceiver(this.liveStatusReceiver, intentFilter);
        }
    }
}
