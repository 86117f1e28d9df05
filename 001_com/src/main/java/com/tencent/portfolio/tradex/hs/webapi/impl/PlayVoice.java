/*
 * Plays a short sound on request from web code. invoke first takes transient audio focus, refuses
 * if the ringer is silent or the media volume is zero, then builds or reuses a MediaPlayer and
 * prepares it asynchronously. The callback gets success once preparation finishes and playback
 * starts. Otherwise it gets a failure carrying code -10, -100, -1 or the player's own error code.
 * The player and the focus request are shared fields, and releaseMediaPlayer clears both after
 * completion, after a playback error, on permanent focus loss and in onDestroy.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;

import java.io.IOException;

import org.json.JSONObject;

public class PlayVoice extends WebApi {
    private static final String AUDIO_URL = "assets://notify_beep.mp3";
    public static final int ERROR_CODE_FOCUS_FAILED = -10;
    public static final int ERROR_CODE_LOAD_FAILED = -100;
    public static final int ERROR_CODE_MUTED = -1;
    private static final String TAG = "PlayVoice";
    /**
     * Created lazily by setupMediaPlayer and set back to null by every release, so the next call
     * after a release builds a fresh player.
     */
    private MediaPlayer mediaPlayer = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once by initFocusListener and reused by every later focus request.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = null;
    /**
     * Kept so abandonAudioFocus can hand back the same request object that was passed to
     * requestAudioFocus; null means there is nothing to abandon.
     */
    private AudioFocusRequest audioFocusRequest = null;

    public PlayVoice(Context context) {
        super(context, TAG);
    }

    public PlayVoice(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(final JSONObject data, final JSONObject extraData, final WebApiCallback callback) throws Exception {
        // The fallback applies only when the key is absent; a url given as an empty string is kept
        // as it is.
        String url = data.optString("url", AUDIO_URL);
        // Without a callback nothing is requested or played; the call is only logged.
        if (callback == null) {
            QLog.e(TAG, "PlayVoice: callback is null");
        } else if (!requestAudioFocus(3)) {
            callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), String.valueOf(-10), "无法获取音频焦点"));
        } else if (!isDeviceMuted()) {
            try {
                setupMediaPlayer(url, callback);
            } catch (IOException e) {
                QLog.e(TAG, "\u97f3\u9891\u8d44\u6e90\u52a0\u8f7d\u5931\u8d25\uff1a" + e.getMessage());
                // reset and a data source may already have been applied before the exception.
                // Releasing here also abandons the focus granted above.
                releaseMediaPlayer();
                callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), String.valueOf(-100), "音频加载失败"));
            }
        } else {
            // Focus was granted but nothing will play, so it is returned before the failure is
            // sent.
            abandonAudioFocus();
            callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), String.valueOf(-1), "设备处于静音模式，取消继续播放声音"));
        }
    }

    /**
     * Reuses an existing player. reset puts it back in the idle state so setDataSource is allowed
     * again. The listeners are attached again on every call so that they capture the current
     * callback. prepareAsync returns at once, so success reaches the caller only from the prepared
     * listener. An IOException from the data source is the only failure thrown back to invoke.
     */
    private void setupMediaPlayer(final String url, final WebApiCallback callback) throws IOException {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioAttributes(getAudioAttributes());
        }
        this.mediaPlayer.reset();
        setMediaDataSource(url);
        this.mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (callback != null) {
                callback.onSuccess(getEvent(), WebApiResponse.buildOK(getEvent()));
            }
        });
        // Completion frees the player and the focus; success was already reported when playback
        // started.
        this.mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        this.mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handlePlayError(what, extra, callback);
            releaseMediaPlayer();
            return true;
        });
        this.mediaPlayer.prepareAsync();
    }

    private void setMediaDataSource(String url) throws IOException {
        AssetFileDescriptor afd = null;
        if (url.startsWith("assets://")) {
            try {
                try {
                    afd = this.mContext.getAssets().openFd(url.substring(9));
                    this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    if (afd != null) {
                        afd.close();
                        return;
                    }
                    return;
                } catch (RuntimeException e) {
                    QLog.e(TAG, "SetMediaDataSource：" + e.getMessage());
                    if (afd != null) {
                        afd.close();
                        return;
                    }
                    return;
                }
            } catch (Throwable th) {
                if (afd != null) {
                    afd.close();
                }
                throw th;
            }
        }
        if (url.startsWith("http")) {
            this.mediaPlayer.setDataSource(url);
        } else {
            this.mediaPlayer.setDataSource(url);
        }
    }

    /**
     * Ringer mode 0 is RINGER_MODE_SILENT and stream 3 is STREAM_MUSIC. Either one counts as
     * muted, so vibrate mode with some media volume still plays.
     */
    private boolean isDeviceMuted() {
        AudioManager audioManager = (AudioManager) this.mContext.getSystemService("audio");
        boolean isRingerSilent = audioManager.getRingerMode() == 0;
        boolean isVolumeSilent = audioManager.getStreamVolume(3) == 0;
        QLog.i(TAG, "铃声静音：" + isRingerSilent + ", 媒体音量静音：" + isVolumeSilent);
        return isRingerSilent || isVolumeSilent;
    }

    /**
     * Turns focus constants into names for the logs. It is used both for focus-change values and
     * for the duration hint given to requestAudioFocus. The value 0 falls into the default case
     * and prints as UNKNOWN(0).
     */
    private String focusChangeToString(int focusChange) {
        switch (focusChange) {
            case -3:
                return "LOSS_TRANSIENT_CAN_DUCK";
            case -2:
                return "LOSS_TRANSIENT";
            case -1:
                return "LOSS";
            case 0:
            default:
                return "UNKNOWN(" + focusChange + ")";
            case 1:
                return "GAIN";
            case 2:
                return "GAIN_TRANSIENT";
            case 3:
                return "GAIN_TRANSIENT_MAY_DUCK";
        }
    }

    /**
     * Handles focus changes as follows. A transient loss (-2) pauses a playing player, and a
     * permanent loss (-1) releases it and gives up focus. A gain (1) restarts a player that exists
     * and is not playing. A can-duck loss (-3) and any other value are only logged, so playback
     * continues while ducked.
     */
    void initFocusListener() {
        this.audioFocusListener = focusChange -> {
            QLog.d(TAG, "焦点变化:" + focusChangeToString(focusChange));
            if (focusChange != -2) {
                if (focusChange == -1) {
                    QLog.i(TAG, "永久丢失音频焦点，释放播放器");
                    releaseMediaPlayer();
                    return;
                } else if (focusChange == 1 && this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.start();
                    return;
                } else {
                    return;
                }
            }
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        };
    }

    /**
     * Builds a new request on every call, using the media attributes and the shared listener, and
     * stores it for abandonAudioFocus. It returns true only for AUDIOFOCUS_REQUEST_GRANTED (1), so
     * a delayed grant (2) and a failure both return false. Any exception thrown while building or
     * requesting is logged and also returns false.
     */
    private boolean requestAudioFocus(int durationHint) {
        AudioManager audioManager = (AudioManager) this.mContext.getSystemService("audio");
        QLog.i(TAG, "请求音频焦点模式：" + focusChangeToString(durationHint));
        if (this.audioFocusListener == null) {
            initFocusListener();
        }
        try {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(durationHint).setAudioAttributes(getAudioAttributes()).setOnAudioFocusChangeListener(this.audioFocusListener).setAcceptsDelayedFocusGain(true);
            // With the may-duck hint, the system may lower the volume instead of sending a loss,
            // so the player is not paused for ducking.
            if (durationHint == 3) {
                builder.setWillPauseWhenDucked(false);
            }
            AudioFocusRequest request = builder.build();
            this.audioFocusRequest = request;
            return audioManager.requestAudioFocus(request) == 1;
        } catch (Exception e) {
            QLog.e(TAG, "Request audio focus failed: " + e.getMessage());
            return false;
        }
    }

    private AudioAttributes getAudioAttributes() {
        // Usage 1 is USAGE_MEDIA and content type 2 is CONTENT_TYPE_MUSIC. The same attributes go
        // to both the player and the focus request.
        return new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
    }

    /**
     * extra -1010 is MEDIA_ERROR_UNSUPPORTED and -1004 is MEDIA_ERROR_IO; every other extra gets
     * the generic message. The code sent is what, not extra. For example, what 1 with extra -1004
     * is reported as code "1" with the network-error message.
     */
    private void handlePlayError(int what, int extra, WebApiCallback callback) {
        String errMsg;
        if (extra == -1010) {
            errMsg = "不支持的音频格式";
        } else if (extra != -1004) {
            errMsg = "Playback failed";
        } else {
            errMsg = "网络错误";
        }
        QLog.e(TAG, errMsg + ", code:" + what + ", extra:" + extra);
        if (callback != null) {
            callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), String.valueOf(what), errMsg));
        }
    }

    /**
     * The field is cleared after the first call, so calling this again does nothing.
     */
    private void abandonAudioFocus() {
        if (this.audioFocusRequest != null) {
            ((AudioManager) this.mContext.getSystemService("audio")).abandonAudioFocusRequest(this.audioFocusRequest);
            this.audioFocusRequest = null;
        }
    }

    /**
     * The finally block nulls the player, drops anything queued on mainHandler and abandons focus
     * even when stop or release throws. Every caller therefore leaves the object holding no player
     * and no focus.
     */
    private synchronized void releaseMediaPlayer() {
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer.setOnErrorListener(null);
                this.mediaPlayer.setOnCompletionListener(null);
            }
        } catch (Exception e) {
            QLog.e(TAG, "releaseMediaPlayer异常：" + e.getMessage());
        } finally {
            this.mediaPlayer = null;
            this.mainHandler.removeCallbacksAndMessages(null);
            abandonAudioFocus();
            QLog.i(TAG, "释放MediaPlayer finally");
        }
    }

    /**
     * The release runs before mContext is cleared because abandonAudioFocus still reads mContext
     * to reach the AudioManager.
     */
    public void onDestroy() {
        releaseMediaPlayer();
        this.mContext = null;
    }
}
