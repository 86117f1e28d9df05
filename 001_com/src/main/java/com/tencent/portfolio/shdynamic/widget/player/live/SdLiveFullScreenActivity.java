/*
 * Hosts a SdLivePlayerView in a full-screen window and hands control back to the embedding player
 * when it closes. onCreate sets the window flags and inflates the layout. It then wires the
 * player, configures it from a JSON string in the intent, prepares the volume and seek overlays,
 * and registers a receiver for live-status broadcasts. The activity is the player's listener, so
 * quit clicks and seek-bar drags come back here as callbacks that drive the overlays. Volume keys
 * are taken over to step STREAM_MUSIC while a short-lived overlay shows the level. finish()
 * notifies the player with playerTag, releases it and resets the orientation to portrait.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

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
import com.tencent.portfolio.shdynamic.widget.player.SdCommonPlayerFloatingViewListener;
import com.tencent.portfolio.utils.ViewAnimationUtils;

import org.json.JSONObject;

public class SdLiveFullScreenActivity extends TPBaseActivity
        implements SdCommonPlayerFloatingViewListener {

    /**
     * Found in initPlayerView, which runs before every other init step; parseIntentData
     * dereferences it without a null check.
     */
    private SdLivePlayerView playerView = null;
    /**
     * Read from the intent JSON and handed back unchanged to sendFullScreenQuit in finish().
     */
    private long playerTag;

    /**
     * Fallback used only when no AudioManager is available; otherwise it is replaced by the
     * stream's real maximum.
     */
    private int maxVolume = 100;
    /**
     * Recomputed in initVolumeController as a tenth of maxVolume, never below 1.
     */
    private int volumeStep = 10;

    // 全屏直播状态更新的广播
    private BroadcastReceiver liveStatusReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        setContentView(R.layout.sd_liveplayer_fullscreen_activity_layout);

        // initPlayerView must run before parseIntentData, which calls playerView.parsePlayerInfo.
        // The overlay views are looked up here, before any key or seek callback can use them.
        initPlayerView();
        parseIntentData();
        initVolumeController();
        initProgressSeeker();
        registerLiveStatusReceiver();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and the error only logged.
        super.onDestroy();
        try {
            if (liveStatusReceiver != null) {
                unregisterReceiver(liveStatusReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the player reports a locked screen, Back is consumed and the activity stays open.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playerView != null && playerView.isScreenLocked()) return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed so the default volume handling does not run; the level is
        // changed by increaseVolume or decreaseVolume instead.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                decreaseVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                increaseVolume();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the pending hide so the runnable does not fire on the overlay after the activity
        // has finished.
        cancelHideVolume();
        if (playerView != null) {
            playerView.sendFullScreenQuit(playerTag);
            playerView.release();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void parseIntentData() {
        try {
            Intent intent = getIntent();
            String data = "--";
            if (intent != null) {
                // A missing extra gives null, which TextUtils.isEmpty skips. If the intent itself
                // is null, the "--" placeholder is not JSON, so the constructor throws, the inner
                // catch runs, and playerTag stays 0.
                data = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            }
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optLong returns 0 when "playerTag" is missing, and that 0 is passed to
                    // sendFullScreenQuit in finish().
                    playerTag = jsonObject.optLong("playerTag");
                    playerView.parsePlayerInfo(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the view in full-screen mode with the menu shown, and registers this activity for its
     * quit and seek callbacks.
     */
    private void initPlayerView() {
        playerView = findViewById(R.id.live_play_video_view);
        playerView.setFullScreenMode(true);
        playerView.setFullScreenOperation(this);
        playerView.setShowMenu(true);
    }

    // 音量控制
    private View volumeController = null;
    private TextView volumeIcon = null;
    private SeekBar volumeSeekBar = null;
    /**
     * Milliseconds the volume overlay stays up after the last key press or after its show
     * animation ends.
     */
    static final int VolumnVisibleTime = 3 * 1000;
    private Handler hideHandler = null;
    /**
     * Starts the hide animation. animationEndListener.onEnd(View) then sets the view to GONE.
     */
    private Runnable hideVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            ViewAnimationUtils.hideWithAnimation(volumeController, animationEndListener);
        }
    };

    /**
     * Seeds the seek bar from the current STREAM_MUSIC level. For example, a max of 15 gives a
     * step of 15/10 = 1, a max of 100 gives 10, and a max of 5 gives 0, which is raised to 1.
     */
    private void initVolumeController() {
        volumeController = findViewById(R.id.sd_live_volumn_controller);
        volumeIcon = findViewById(R.id.sd_live_volumn_icon);
        volumeSeekBar = findViewById(R.id.sd_live_volumn_seekbar);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The stream is left at its current level, which is read into the seek bar. The seek
            // bar therefore starts at the level at entry.
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        // Kept outside the null check so that the fallback maximum of 100 still yields a step of
        // 10.
        volumeStep = Math.max(maxVolume / 10, 1);
    }

    private void scheduleHideVolume () {
        // Removing the earlier post first means repeated presses restart the 3-second timer
        // instead of stacking several hides.
        cancelHideVolume();
        if (hideHandler == null) {
            // Created lazily on the calling thread's looper; the callers are key and animation
            // callbacks on the UI thread.
            hideHandler = new Handler();
        }
        hideHandler.postDelayed(hideVolumeRunnable, VolumnVisibleTime);
    }

    private void cancelHideVolume () {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideVolumeRunnable);
        }
    }

    /**
     * Shared by the show and hide animations. The GONE state set after hiding is what
     * increaseVolume and decreaseVolume test to decide whether to animate the overlay in again.
     */
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd() {
            // view完成动画Visible后
            scheduleHideVolume();
        }

        @Override
        public void onEnd(View view) {
            // view完成动画Invisible后
            view.setVisibility(View.GONE);
        }
    };

    /**
     * The seek bar's progress, not a fresh AudioManager read, is the starting level. With a max of
     * 100 and a step of 10, a progress of 95 becomes min(105, 100) = 100.
     */
    private void increaseVolume () {
        if (volumeController.getVisibility() != View.VISIBLE) {
            // 音量icon为Gone，增加动画
            ViewAnimationUtils.showWithAnimation(volumeController, animationEndListener);
        } else {
            scheduleHideVolume();
        }
        volumeIcon.setText(R.string.player_volume_increase);
        int progress = volumeSeekBar.getProgress();
        progress = Math.min(progress+volumeStep, maxVolume);
        volumeSeekBar.setProgress(progress);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }

        // 静音状态互通
        if (playerView != null) {
            // Progress is never negative, so this mutes exactly at 0; after a step up the player
            // is unmuted whenever maxVolume is positive.
            playerView.setMuted(progress < 1);
        }
    }

    /**
     * Mirror of increaseVolume, clamped at 0. With a step of 10, a progress of 5 becomes max(-5,
     * 0) = 0, which also mutes the player.
     */
    private void decreaseVolume () {
        if (volumeController.getVisibility() != View.VISIBLE) {
            // 音量icon为Gone，增加动画
            ViewAnimationUtils.showWithAnimation(volumeController, animationEndListener);
        } else {
            scheduleHideVolume();
        }
        volumeIcon.setText(R.string.player_volume_decrease);
        int progress = volumeSeekBar.getProgress();
        progress = Math.max(progress-volumeStep, 0);
        volumeSeekBar.setProgress(progress);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }

        // 静音状态互通
        if (playerView != null) {
            playerView.setMuted(progress < 1);
        }
    }

    @Override
    public void onQuitButtonClick() {
        // Goes through finish(), so the player gets its quit notice and is released.
        finish();
    }

    // 拖动条
    private View progressSeekerController = null;
    private TextView progressText = null;
    private TextView durationText = null;

    private void initProgressSeeker() {
        progressSeekerController = findViewById(R.id.sd_live_progress_seeker_controller);
        progressText = findViewById(R.id.sd_live_fullscreen_progress);
        durationText = findViewById(R.id.sd_live_fullscreen_duration);
    }

    @Override
    public void onSeekBarProgressChanged(String progressStr, String durationStr) {
        if (progressText != null) {
            progressText.setText(progressStr);
        }
        if (durationText != null) {
            durationText.setText(" / " + durationStr);
        }
    }

    @Override
    public void onSeekBarProgressStartTrack() {
        // Skipped when already visible, so repeated start-track events do not restart the show
        // animation.
        if (progressSeekerController.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(progressSeekerController, null);
        }
    }

    @Override
    public void onSeekBarProgressStopTrack() {
        ViewAnimationUtils.hideWithAnimation(progressSeekerController, null);
    }

    /**
     * The null guard prevents a second registration. Extras missing either key read as 0 through
     * Bundle.getInt before reaching the player.
     */
    private void registerLiveStatusReceiver () {
        if (liveStatusReceiver != null) {
            return;
        }
        liveStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    int liveStatus = data.getInt("live_status");
                    int participateNum = data.getInt("participate_num");
                    if (playerView != null) {
                        playerView.setLiveStatus(liveStatus, participateNum);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action string reach the receiver.
        intentFilter.addAction("SD_Action_FullScreen_LiveStatus_Event");
        // 注册广播接收器
        registerReceiver(liveStatusReceiver, intentFilter);
    }
}
