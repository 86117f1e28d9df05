/*
 * Abstract base for the players that SdCommonPlayerController creates, so the controller can drive
 * any of them through one set of lifecycle calls. Subclasses must supply playback, configuration
 * and focus-loss handling; the remaining hooks default to doing nothing. requestAudioFocus and
 * abandonAudioFocus share one listener field. A request installs the listener only when none is
 * held, and abandoning clears it so the next request can install a fresh one.
 */
package com.tencent.portfolio.shdynamic.widget.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;

public abstract class SdCommonPlayerBaseView extends FrameLayout implements HippyViewBase {

    /**
     * Non-null while focus is requested; it doubles as the guard against duplicate requests.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Time of the latest request, used to ignore focus-loss callbacks that arrive within 500 ms of
     * it.
     */
    private long lastFocusRequestTime;

    public SdCommonPlayerBaseView(Context context) {
        super(context);
    }

    public SdCommonPlayerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdCommonPlayerBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional hook: the base version does nothing, so a player only overrides the hooks it
     * supports.
     */
    public void preload() {
    }

    public abstract void play();

    public void pause() {
    }

    public abstract void resume();

    public abstract void stop();

    public abstract void release();

    public abstract void setConfig(HippyMap map);

    public abstract void onAudioFocusLoss();

    public void updateLiveInfo(HippyMap info) {
    }

    /**
     * Opens the player's full-screen page; a player without one does nothing.
     */
    public void enterFullScreen() {
    }

    /**
     * Sets the position (ms) the next play starts from; a player without progress does nothing.
     */
    public void restoreProgress(int seekTarget, boolean isPlaying) {
    }

    protected void requestAudioFocus() {
        if (audioFocusListener != null) {
            return;
        }
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only a full or transient loss counts; a transient loss that allows ducking does
                // not. For example, after a request at 10000 ms, a loss at 10300 ms is ignored,
                // while a loss at 10600 ms calls onAudioFocusLoss.
                if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS)
                        && (System.currentTimeMillis() - lastFocusRequestTime > 500)) {
                    onAudioFocusLoss();
                }
            }
        };
        Context context = getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Stamped before requesting so a loss reported right after the request falls inside the
        // 500 ms window.
        lastFocusRequestTime = System.currentTimeMillis();
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    protected void abandonAudioFocus() {
        if (audioFocusListener == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
        // Clearing the field lets the next requestAudioFocus install a new listener; the early
        // returns above leave it set when no context or AudioManager is available.
        audioFocusListener = null;
    }

}
