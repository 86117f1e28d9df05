/*
 * Runs one video in a fullscreen, landscape activity and adds gesture and key controls on top. The
 * intent carries JSON parameters, which set the player's tag, fullscreen options and mute state.
 * The player view reports vertical drags: the left half steps screen brightness and the right half
 * steps the system music volume. Both share one overlay, which is hidden again three seconds
 * later. The same view reports seek-bar events, which drive a separate progress overlay. finish
 * tells the player which tag is leaving fullscreen, releases it and asks for portrait orientation
 * again.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.utils.ViewAnimationUtils;

import org.json.JSONObject;

public class SdVideoFullScreenActivity extends TPBaseActivity implements SdVideoPlayerView.SdFullScreenViewPlayerGustureListener {

    private SdVideoPlayerView playerView;
    /**
     * Records in onStop whether playback was active, so that onStart resumes only a video the user
     * had not paused.
     */
    boolean resumeAfterStop = false;
    private long playerTag;

    private TextView volumeIcon;
    private SeekBar volumeSeekBar;
    private View volumeController;

    private TextView fullScreenProgress;
    private View seekController;

    /**
     * Placeholder until initVolumeViews reads the stream's real maximum, for example 15.
     */
    private float maxVolume = 100;
    /**
     * Worked example: with a maximum of 15, the step is max(1.5, 1) = 1.5; with the default of 100
     * it stays 10.
     */
    private float volumeStep = 10;
    private float brightnessStep = 0.1f;

    private Handler hideHandler;
    private Runnable hideVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            ViewAnimationUtils.hideWithAnimation(volumeController, animationEndListener);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);

        setContentView(R.layout.sd_videoplayer_fullscreen_activity_layout);
        // initPlayerView has to run before parseIntent, because parseIntent configures playerView.
        initPlayerView();
        parseIntent();

        initVolumeViews();
        initProgressViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (playerView != null) {
            resumeAfterStop = playerView.isActivelyPlaying();
            playerView.doPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (resumeAfterStop && playerView != null) {
            resumeAfterStop = false;
            playerView.resume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            volumeUp();
            return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            volumeDown();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();

        // Removes any pending hide so that it cannot run after the activity has finished.
        cancelHide();
        if (playerView != null) {
            playerView.notifyFullScreenQuit(playerTag);
            playerView.release();
        }


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (playerView != null) {
            // Lays out the player again 100 ms after landscape is requested, which gives the
            // rotation time to apply.
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerView.requestLayout();
                }
            }, 100);
        }

        super.onResume();
    }

    private void parseIntent() {
        // If the intent is null, "--" stays in place, fails as JSON and the exception is
        // swallowed, so the player keeps its default settings.
        String jsonStr = "--";
        try {
            Intent intent = getIntent();
            if (intent != null) {
                jsonStr = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            }

            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optLong gives 0 when the key is missing, and that 0 is what finish later
                    // reports.
                    playerTag = jsonObject.optLong("playerTag");

                    playerView.setFullScreenMode(true);
                    playerView.setMenuEnabled(true);
                    playerView.setFullScreenParams(jsonObject);

                    // A player that arrives muted also brings the system music stream down to 0,
                    // so the volume overlay starts out consistent.
                    if (playerView.getPlayerMuteState()) {
                        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
                        if (audioMgr != null) {
                            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlayerView() {
        playerView = (SdVideoPlayerView) findViewById(R.id.videoplayer_fullscreen_view);
        playerView.setRenderMode(false);
        playerView.setFullScreenOperation(this);
    }

    private void initProgressViews() {
        seekController = findViewById(R.id.sd_live_progress_seeker_controller);
        fullScreenProgress = (TextView) findViewById(R.id.sd_live_fullscreen_progress);
    }

    private void initVolumeViews() {
        volumeController = findViewById(R.id.sd_live_volumn_controller);
        volumeIcon = (TextView) findViewById(R.id.sd_live_volumn_icon);
        volumeSeekBar = (SeekBar) findViewById(R.id.sd_live_volumn_seekbar);

        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioMgr != null) {
            // leave the music stream at its level before reading the volume
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            //seekbar 最大值定位100
            volumeSeekBar.setMax(100);
            int currVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress((int) ValueUtils.mapRange(currVolume, 0, maxVolume, 0, 100));
        }

        // Computed even if AudioManager is unavailable, and then it falls back to the default
        // maximum of 100.
        volumeStep = Math.max(maxVolume / 10, 1);
    }

    private void scheduleHide() {
        cancelHide();
        if (hideHandler == null) {
            hideHandler = new Handler();
        }
        // Any earlier pending hide is cancelled first, so the overlay always hides 3000 ms after
        // the last adjustment.
        hideHandler.postDelayed(hideVolumeRunnable, 3000);
    }

    private void cancelHide() {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideVolumeRunnable);
        }
    }

    private void volumeUp() {
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioMgr != null) {
            float currVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Worked example: at 14 of 15 with a step of 1.5, this gives min(15.5, 15) = 15.
            float newVolume = Math.min(currVolume + volumeStep, maxVolume);
            setVolume(newVolume);

            if (newVolume > 0.0f) {
                playerView.setPlayerMuteState(false);
            }
        }
    }

    private void volumeDown() {
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioMgr != null) {
            float currVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            // getStreamVolume returns an int and the step may be fractional, so 1 - 1.5 is clamped
            // to 0 and mutes the player.
            float newVolume = Math.max(currVolume - volumeStep, 0);
            setVolume(newVolume);

            if (newVolume <= 0.0f) {
                playerView.setPlayerMuteState(true);
            }
        }
    }

    private void setVolume(float volume) {
        // A hidden overlay is animated in, and the hide is scheduled from the animation's end
        // callback; an overlay already visible just restarts the hide timer.
        if (volumeController.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(volumeController, animationEndListener);
        } else {
            scheduleHide();
        }

        int margin = 14;
        if (volume == 0.0f) {
            volumeIcon.setText(R.string.player_mute);
        } else if (volume <= volumeStep * 2) {
            volumeIcon.setText(R.string.player_volume_decrease);
        } else if (volume <= volumeStep * 7) {
            volumeIcon.setText(R.string.player_volume_increase);
            margin = 16;
        } else {
            volumeIcon.setText(R.string.player_volume_increase_max);
            margin = 17;
        }
        LinearLayout.LayoutParams lp_ti = (LinearLayout.LayoutParams) volumeIcon.getLayoutParams();
        lp_ti.setMarginStart(JarEnv.dip2pix(margin));
        volumeIcon.setLayoutParams(lp_ti);

        volumeSeekBar.setProgress((int) ValueUtils.mapRange(volume, 0, maxVolume, 0, 100));

        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioMgr != null) {
            // The cast truncates fractional values, so 1.5 is set as 1.
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    private void brightnessUp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values are clamped to at most 1, and brightnessDown clamps to at least 0, because the
        // window's screenBrightness range runs from 0 to 1.
        float newBrightness = Math.min(1, lp.screenBrightness + brightnessStep);
        setBrightness(newBrightness);
    }

    private void brightnessDown() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float newBrightness = Math.max(0, lp.screenBrightness - brightnessStep);
        setBrightness(newBrightness);
    }

    private void setBrightness(float brightness) {
        if (volumeController.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(volumeController, animationEndListener);
        } else {
            scheduleHide();
        }

        // Worked example: with a step of 0.1, brightness up to 0.2 shows the minimum icon, up to
        // 0.7 the middle one, and anything higher the maximum.
        if (brightness <= brightnessStep * 2) {
            volumeIcon.setText(R.string.brightness_min);
        } else if (brightness <= brightnessStep * 7) {
            volumeIcon.setText(R.string.brightness_middle);
        } else {
            volumeIcon.setText(R.string.brightness_max);
        }
        LinearLayout.LayoutParams lp_ti = (LinearLayout.LayoutParams) volumeIcon.getLayoutParams();
        lp_ti.setMarginStart(JarEnv.dip2pix(14.0f));
        volumeIcon.setLayoutParams(lp_ti);

        // Brightness is scaled from 0–1 onto the same 0–100 seek bar that the volume uses.
        volumeSeekBar.setProgress((int) ValueUtils.mapRange(brightness, 0, 1, 0, 100));

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Changes only this window's brightness, not the system setting.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    public void onDrag(boolean leftSide, float velocityY) {
        if (leftSide) {
            // A negative velocityY means an upward drag, which raises the value on the chosen
            // side.
            if (velocityY < 0) {
                brightnessUp();
            } else {
                brightnessDown();
            }
        } else {
            if (velocityY < 0) {
                volumeUp();
            } else {
                volumeDown();
            }
        }

    }

    /**
     * Shared by every show and hide of the volume overlay: the no-argument callback starts the
     * hide timer, and the view callback sets the hidden target to GONE.
     */
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd() {
            scheduleHide();
        }

        @Override
        public void onEnd(View target) {
            target.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCompltionViewShow() {
        ViewAnimationUtils.hideWithAnimation(volumeController, animationEndListener);
    }

    @Override
    public void onSeekBarProgressChanged(String progressStr) {
        if (fullScreenProgress != null) {
            fullScreenProgress.setText(progressStr);
        }
    }

    @Override
    public void onSeekBarProgressStartTrack() {
        // While the user is seeking, the progress overlay appears and the volume/brightness
        // overlay is hidden, with no listener, so no hide timer is restarted.
        if (seekController != null && seekController.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(seekController, null);
        }

        if (volumeController != null && volumeController.getVisibility() == View.VISIBLE) {
            ViewAnimationUtils.hideWithAnimation(volumeController, null);
        }
    }

    @Override
    public void onSeekBarProgressStopTrack() {
        if (seekController != null && seekController.getVisibility() == View.VISIBLE) {
            ViewAnimationUtils.hideWithAnimation(seekController, null);
        }
    }
}
