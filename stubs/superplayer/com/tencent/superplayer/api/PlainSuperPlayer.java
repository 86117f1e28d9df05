// Stand-in for the Super player (the maker's): the player the factory makes. The stand-in engine decodes
// nothing: it runs the player's states (opened -> prepared, started, paused, stopped, reset) with
// the prepared, seek-complete and capture callbacks on the main thread, keeps position, mute and
// loop, and has no media: duration and size 0, every capture fails, no completion, size, info or
// error callbacks.
package com.tencent.superplayer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.superplayer.view.ISPlayerVideoView;

import java.util.Map;

/**
 * One int state field drives the player. Start works only from prepared or paused, pause only from
 * started, and stop leaves idle as idle. Reset and release both return to idle. Callbacks are
 * posted to the main looper, so they arrive after the call returns, and the prepared callback is
 * skipped if the state has moved on by then.
 */
class PlainSuperPlayer implements ISuperPlayer {
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARED = 2;
    static final int STATE_STARTED = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_STOPPED = 5;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ISPlayerVideoView mVideoView;
    private int mState = STATE_IDLE;
    private long mPositionMs;
    private boolean mMute;
    private boolean mLoop;
    private int mCaptureId;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoPreparedListener mOnVideoPreparedListener;
    private OnCaptureImageListener mOnCaptureImageListener;

    PlainSuperPlayer(ISPlayerVideoView videoView) {
        mVideoView = videoView;
    }

    @Override
    public void a(Context context, SuperPlayerVideoInfo videoInfo, long startPositionMs) {
        mPositionMs = Math.max(0, startPositionMs);
        mState = STATE_PREPARED;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnVideoPreparedListener listener = mOnVideoPreparedListener;
                if (mState == STATE_PREPARED && listener != null) {
                    listener.onVideoPrepared(PlainSuperPlayer.this);
                }
            }
        });
    }

    @Override
    public void a_5() {
        if (mState == STATE_PREPARED || mState == STATE_PAUSED) {
            mState = STATE_STARTED;
        }
    }

    @Override
    public void b_3() {
        if (mState == STATE_STARTED) {
            mState = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        if (mState != STATE_IDLE) {
            mState = STATE_STOPPED;
        }
    }

    @Override
    public void reset() {
        mState = STATE_IDLE;
        mPositionMs = 0;
    }

    @Override
    public void d_3() {
        reset();
        mOnSeekCompleteListener = null;
        mOnVideoPreparedListener = null;
        mOnCaptureImageListener = null;
    }

    @Override
    public void seekTo(int msec) {
        seekTo(msec, 0);
    }

    @Override
    public void seekTo(int msec, int seekMode) {
        mPositionMs = Math.max(0, msec);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnSeekCompleteListener listener = mOnSeekCompleteListener;
                if (listener != null) {
                    listener.onSeekComplete(PlainSuperPlayer.this);
                }
            }
        });
    }

    @Override
    public int a(long positionMs, int width, int height) {
        final int id = ++mCaptureId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnCaptureImageListener listener = mOnCaptureImageListener;
                if (listener != null) {
                    listener.onCaptureImageFailed(PlainSuperPlayer.this, id, -1);
                }
            }
        });
        return id;
    }

    @Override
    public ISPlayerVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public void onPrePlayViewShow() {
    }

    @Override
    public void addExtReportData(String key, String val) {
    }

    @Override
    public void addExtReportData(Map map) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setXYaxis(int xyType) {
    }

    @Override
    public void setPlaySpeedRatio(float ratio) {
    }

    @Override
    public void setBusinessDownloadStrategy(int strategyId, int controlPolicy, int controlThresholdSize, int controlFlowPercent) {
    }

    @Override
    public void setOutputMute(boolean isMute) {
        mMute = isMute;
    }

    @Override
    public boolean isOutputMute() {
        return mMute;
    }

    @Override
    public void setLoopback(boolean isLoop) {
        mLoop = isLoop;
    }

    @Override
    public void setLoopback(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs) {
        mLoop = isLoop;
    }

    @Override
    public void setLoopback(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs, int loopMode) {
        mLoop = isLoop;
    }

    @Override
    public boolean isLoopBack() {
        return mLoop;
    }

    @Override
    public long a() {
        return 0;
    }

    @Override
    public long b_4() {
        // Unlike a real player, the position never advances while started; only open and seek
        // change it.
        return mPositionMs;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public boolean isPausing() {
        return mState == STATE_PAUSED;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public String getStreamDumpInfo() {
        return "";
    }

    @Override
    public int getVideoRotation() {
        return 0;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        mOnVideoPreparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnDefinitionInfoListener(OnDefinitionInfoListener listener) {
    }

    @Override
    public void a(OnCaptureImageListener listener) {
        mOnCaptureImageListener = listener;
    }

    @Override
    public void selectTrack(int type, long trackIndex) {
    }

    @Override
    public void deselectTrack(int type, long trackIndex) {
    }

    @Override
    public void selectProgram(int type, long trackIndex) {
    }

    @Override
    public void switchDefinition(String definition, int seekPos) {
    }

    @Override
    public void switchDefinitionForUrl(String url, int seekPos) {
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public void pauseDownload() {
    }

    @Override
    public void resumeDownload() {
    }

    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public int getCurrentPlayerState() {
        return mState;
    }

    @Override
    public long getFileSizeBytes() {
        return 0;
    }

    @Override
    public void setReportContentId(String contentId) {
    }

    @Override
    public void setPlayerActive() {
    }
}
