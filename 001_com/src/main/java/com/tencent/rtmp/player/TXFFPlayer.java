/*
 * Wraps a native ffmpeg-based player for play types 3, 4 and 6 and runs its control work on a
 * dedicated message thread. start() creates that thread's MsgHandler and a main-looper
 * EventHandler, then posts a task. stop, pause, resume, seek and surface-ready each post a task to
 * MsgHandler that calls back into the matching *Internal method, so they do nothing until start
 * has run. Native code calls the static callbacks with the weak reference handed to native_setup,
 * and events are relayed to EventHandler, which turns them into onPlayEvent calls. Audio focus,
 * the video size adjusted by sample aspect ratio, and seek and progress markers are kept as
 * instance state that these paths share.
 */
package com.tencent.rtmp.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.RtmpStatReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A very basic media player based on
 * ffmpeg.
 */
public class TXFFPlayer extends BasePlayer {
    private static final String TAG = "TXFFPlayer";
    /**
     * Codes matched in onNativeInvoke.
     */
    private static final int TXAVINJECT_CONCAT_RESOLVE_SEGMENT = 0x10000;
    private static final int TXAVINJECT_DID_TCP_CONNECT = 0x12002;

    /**
     * Log levels for native_setLogLevel; initNativeSetting uses FF_LOG_DEBUG.
     */
    private static final int FF_LOG_UNKNOWN = 0;
    private static final int FF_LOG_DEFAULT = 1;
    private static final int FF_LOG_VERBOSE = 2;
    private static final int FF_LOG_DEBUG = 3;
    private static final int FF_LOG_INFO = 4;
    private static final int FF_LOG_WARN = 5;
    private static final int FF_LOG_ERROR = 6;
    private static final int FF_LOG_FATAL = 7;
    private static final int FF_LOG_SILENT = 8;

    /**
     * Option categories that select the first argument of native_setOption.
     */
    private static final int OPT_CATEGORY_FORMAT = 1;
    private static final int OPT_CATEGORY_CODEC = 2;
    private static final int OPT_CATEGORY_SWS = 3;
    private static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * Checked in postEventFromNative before events are relayed.
     */
    private static final int MEDIA_INFO = 200;
    private static final int MEDIA_INFO_STARTED_AS_NEXT = 2;

    /**
     * These values match the literal case labels in EventHandler.
     */
    private static final int FFP_MSG_FLUSH = 0;
    private static final int FFP_MSG_ERROR = 100;
    private static final int FFP_MSG_PREPARED = 200;
    private static final int FFP_MSG_COMPLETED = 300;
    private static final int FFP_MSG_VIDEO_SIZE_CHANGED = 400;
    private static final int FFP_MSG_SAR_CHANGED = 401;
    private static final int FFP_MSG_VIDEO_RENDERING_START = 402;
    private static final int FFP_MSG_AUDIO_RENDERING_START = 403;
    private static final int FFP_MSG_VIDEO_ROTATION_CHANGED = 404;
    private static final int FFP_MSG_BUFFERING_START = 500;
    private static final int FFP_MSG_BUFFERING_END = 501;
    private static final int FFP_MSG_BUFFERING_UPDATE = 502;
    private static final int FFP_MSG_SEEK_COMPLETE = 600;

    private static final int FFP_MSG_RECEIVED_DATA = 800;

    /**
     * Only SDL_FCC_I420 is used, as the "overlay-format" option in initNativeSetting.
     */
    private static final int SDL_FCC_RV16 = 0x36315652; // = little-endian RV16
    private static final int SDL_FCC_RV32 = 0x32335652; // = little-endian RV32
    private static final int SDL_FCC_I420 = 0x30323449; // = little-endian I420
    private static final int SDL_FCC_YV12 = 0x32315659; // = little-endian YV12

    /**
     * Static and shared by all instances; it is only written inside the class-locked block in
     * initNativeOnce.
     */
    private static volatile boolean mIsNativeInitialized = false;

    /**
     * Created lazily in initMsgHandler on the main looper; postEventFromNative drops events while
     * it is null.
     */
    private EventHandler mEventHandler;

    public TXFFPlayer(Context context, boolean multiProcess) {
        super(context, multiProcess);
        this.mIsPlaying = false;
        this.mPlayUrl = "";

    }

    @Override
    public void setSurface(Surface surface) {
        super.setSurface(surface);
        // Only a non-null mSurface is handed to native code here.
        if (mSurface != null) {
            Log.w(TAG, "vrender setSurface :" + surface);
            native_setVideoSurface(surface);
        }
    }

    @Override
    public void setHWDec(boolean HWDec) {
        super.setHWDec(HWDec);
        // Applied right away, and applied again after native_setup in initNativeSetting, so each
        // new native session gets the flag.
        native_setOption(OPT_CATEGORY_PLAYER, "mediacodec", mEnableHWDec ? 1 : 0);
    }

    @Override
    public int start(String playUrl, boolean isResume) {
        // Other play types return -1 without creating the message thread.
        if (mPlayType == 3 || mPlayType == 4
                || mPlayType == 6) {

            Log.d(TAG, "start play hls/mp4 stream!");
            // Stored before the task is posted, so handlers that read mPlayUrl already see the new
            // URL.
            this.mPlayUrl = playUrl;

            initMsgHandler();
            if (mMsgHandler != null) {
                mMsgHandler.post(new StartTask(this, playUrl));
            }
        } else {
            Log.d(TAG, "start play hls/mp4 stream failed with invalid play type" + mPlayType);
            return -1;
        }

        return 0;
    }

    @Override
    public void stop() {
        // Like pause, resume and seek, this does nothing before start has created mMsgHandler.
        if (mMsgHandler != null) {
            mMsgHandler.post(new StopTask(this));
        }
    }

    @Override
    public void pause() {
        if (mMsgHandler != null) {
            mMsgHandler.post(new PauseTask(this));
        }
    }

    @Override
    public void resume() {
        if (mMsgHandler != null) {
            mMsgHandler.post(new ResumeTask(this));
        }
    }

    @Override
    public void seek(long position) {
        if (mMsgHandler != null) {
            mMsgHandler.post(new SeekTask(this, position));
        }
    }

    @Override
    public boolean isPlaying() {
        // True if either the native player reports playing or the Java flag set by the prepared
        // message or by resume is set.
        return native_isPlaying() || mIsPlaying;
    }


    /**
     * EventHandler drops all messages while this is 0.
     */
    long mNativeMediaPlayer;
    private long mNativeMediaDataSource;
    int mVideoWidth = 0;
    int mVideoHeight = 0;
    private int mSarNum = 0;
    private int mSarDen = 0;
    String mServerIp = "";
    /**
     * Last position seen by the progress tick, in ms; 0 means not yet recorded.
     */
    long mPrevProgressTime = 0;
    /**
     * Last seek target in ms, reset to -1 by start and pause. A value of 0 makes resumeInternal
     * restart playback from scratch.
     */
    private long mPrevSeekTime = -1;
    AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    AudioManager mAudioManager;
    private boolean mMute = false;
    boolean mPauseByAudioLost = false;
    /**
     * Runs on mMsgThread and is shared with EventHandler, which posts reconnect message 101 to it.
     */
    Handler mMsgHandler = null;

    private HandlerThread mMsgThread = null;

    SurfaceTexture mSurfaceTexture;

    @Override
    public void setMute(boolean bMute) {
        mMute = bMute;
        native_setMute(bMute);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Event -2301 clears mIsPlaying, events 2003 and 2004 record the native duration for the
        // URL, and event 2006 releases audio focus; the base class then receives every event.
        if (event == -2301) {
            mIsPlaying = false;
        } else if (event == 2003
                || event == 2004) {
            long duration = native_getDuration();
            TXRtmpApi.setVodDuration(mPlayUrl, (int) duration);
        } else if (event == 2006) {
            abandonAudioFocus();
        }
        super.onPlayEvent(event, bundle);
    }

    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioFocusListener(this);
        }

        // Requests focus for the music stream; the listener is reused until abandonAudioFocus
        // clears it.
        mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /*package*/ final void abandonAudioFocus() {
        if (mAudioManager != null && mOnAudioFocusListener != null) {
            mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            // Nulled so the next request creates a fresh listener.
            mOnAudioFocusListener = null;
        }
    }

    /*package*/ final void startInternal(String playUrl) {
        // Runs on the message thread through StartTask. The order is: hardware-decode flag, native
        // setup and start, audio focus, periodic messages, start reporting, then the surface.
        TXLog.w(TAG, "vrender: ffplay start at " + Thread.currentThread().getId());

        setHWDec(mEnableHWDec);
        mPauseByAudioLost = false;
        this.mPlayUrl = playUrl;
        mPrevSeekTime = -1;

        try {
            // If native setup throws, the stack trace is printed and start continues.
            initNativeSetting(playUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAudioFocus();

        try {
            if (mMsgHandler != null) {
                // Network status first runs after 1 s and progress runs at once; MsgHandler keeps
                // both going.
                mMsgHandler.sendEmptyMessageDelayed(MSG_UPDATE_NET_STATUS, 1000);
                mMsgHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TXRtmpApi.startPlay(playUrl, mPlayType, false);

        // A surface texture from onSurfaceTextureReady takes precedence over mSurface, and is
        // attached after the native start.
        if (mSurfaceTexture != null) {
            native_setVideoSurface(new Surface(mSurfaceTexture));
        } else if (mSurface != null) {
            native_setVideoSurface(mSurface);
        }
    }

    /*package*/ final void stopInternal() {
        // Native playback is torn down before the thread quits; quitting ends the periodic loops
        // and drops any tasks still queued.
        super.stop();
        reset();
        TXLog.w(TAG, "ffplay stop at " + Thread.currentThread().getId());

        if (mMsgThread != null)
            mMsgThread.quit();

        mSurfaceTexture = null;
    }

    /*package*/ final void pauseInternal() {
        TXLog.w(TAG, "ffplay pause at " + Thread.currentThread().getId());
        native_pause();
        mIsPlaying = false;
        mPrevSeekTime = -1;
    }

    /*package*/ final void resumeInternal() {
        TXLog.w(TAG, "ffplay resume at " + Thread.currentThread().getId());

        // After a seek to 0 the player is rebuilt through start(), which posts a new StartTask;
        // otherwise the native player simply resumes.
        if (mPrevSeekTime == 0) {
            reset();
            start(mPlayUrl, false);
        } else {
            native_start(mPlayUrl);
            mIsPlaying = true;
        }
    }

    /*package*/ final void seekInternal(long time) {
        TXLog.w(TAG, "ffplay seek at " + Thread.currentThread().getId());

        // Seeking to 0 while playing rebuilds the player instead of seeking natively.
        if (0L == time && mPlayUrl != null && native_isPlaying()) {
            reset();
            start(mPlayUrl, false);
        } else {
            // time is in seconds and the duration in ms. With duration 60000, time 60 gives 60000
            // + 500 >= 60000, so end event 2006 is reported first.
            if (time * 1000L + 500L >= native_getDuration() && native_isPlaying()) {
                Bundle e = new Bundle();
                e.putString("EVT_DESCRIPTION", "");
                onPlayEvent(2006, e);
            }
            long afterTime = time * 1000L;
            // Targets within 0.5 s of the end are pulled back to 1 s before it. With duration
            // 60000, time 60 seeks to 59000, while time 59 (59500 < 60000) stays at 59000
            // unchanged.
            if (native_getDuration() >= 1000L
                    && afterTime + 500L >= native_getDuration()) {
                afterTime = native_getDuration() - 1000L;
            }
            // Ends up 0 only when a seek to 0 does not take the restart branch, which makes the
            // next resume restart playback.
            mPrevSeekTime = afterTime;
            native_seekTo(afterTime);
        }

    }

    private static final int MSG_UPDATE_NET_STATUS = 100;
    private static final int MSG_RECONNECT = 101;
    private static final int MSG_REFRESH_PROGRESS = 102;

    private void initNativeOnce() {
        // The class lock makes native_init run once per process even when instances start
        // concurrently.
        synchronized (TXFFPlayer.class) {
            if (!mIsNativeInitialized) {
                native_init();
                mIsNativeInitialized = true;
            }
        }
    }

    private void initMsgHandler() {
        if (mEventHandler == null) {
            mEventHandler = new EventHandler(this, Looper.getMainLooper());
        }

        // The message thread is created once per instance; later starts reuse it while mMsgHandler
        // is set.
        if (mMsgHandler == null) {
            mMsgThread = new HandlerThread("TXFFPlayerMsgThread");
            mMsgThread.start();
            mMsgHandler = new MsgHandler(mMsgThread.getLooper(), this);
        }
    }

    private void initNativeSetting(String playUrl) {
        initNativeOnce();

        // The weak reference given here is what native code passes back to postEventFromNative,
        // onSelectCodec and onNativeInvoke.
        native_setup(new WeakReference<TXFFPlayer>(this));
        native_setLogLevel(FF_LOG_DEBUG);
        native_setOption(OPT_CATEGORY_PLAYER, "mediacodec", mEnableHWDec ? 1 : 0);
        native_setOption(OPT_CATEGORY_PLAYER, "opensles", 0);
        native_setOption(OPT_CATEGORY_PLAYER, "overlay-format", SDL_FCC_I420);
        native_setOption(OPT_CATEGORY_PLAYER, "framedrop", 1);
        native_setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        native_setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        native_setOption(OPT_CATEGORY_CODEC, "skip_frame", 0);
        native_setOption(OPT_CATEGORY_FORMAT, "timeout", 30000000);
        native_setOption(OPT_CATEGORY_FORMAT, "reconnect", 1);
        native_setOption(OPT_CATEGORY_FORMAT, "analyzeduration", 90000000);

        try {
            // If setting the data source throws, the error is printed and prepare and start still
            // run.
            native_setDataSource(playUrl, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        native_prepareAsync();
        native_start(playUrl);
        // Reapplies the stored mute state to the newly set up native player.
        native_setMute(mMute);
    }

    private void reset() {
        Log.w(TAG, "vrender reset set_android_surface");
        // The surface is detached before the native player is stopped and released.
        native_setVideoSurface(null);
        native_stop();
        native_release();

        mIsPlaying = false;

        abandonAudioFocus();
    }


    /*package*/ final String getErrorMsg(int arg1) {
        String errItem;
        switch (arg1) {
            case -10000:
                errItem = "";
                break;
            case -110:
                errItem = "";
                break;
            case 100:
                errItem = "";
                break;
            case 200:
                errItem = "";
                break;
            case -1004:
                errItem = "";
                break;
            case -1007:
                errItem = "";
                break;
            case -1010:
                errItem = "";
                break;
            default:
                errItem = "";
                break;
        }
        return errItem;
    }

    // do not change setVideoSize unless size has changed
    /*package*/ void setVideoSize(int width, int height) {
        // Only an actual change triggers a notification, whereas a sample aspect ratio update
        // always notifies.
        if (mVideoWidth != width || mVideoHeight != height) {
            mVideoWidth = width;
            mVideoHeight = height;
            notifySizeChange();
        }
    }

    /*package*/ void setVideoSar(int sarNum, int sarDen) {
        mSarNum = sarNum;
        mSarDen = sarDen;
        notifySizeChange();
    }

    private void notifySizeChange() {
        int width = mVideoWidth;
        int height = mVideoHeight;
        // The width is scaled by the sample aspect ratio: 720x576 with 16/15 gives 720*16/15 = 768
        // by 576. A zero or negative part leaves the raw width.
        if (mSarNum > 0 && mSarDen > 0) {
            width = mVideoWidth * mSarNum / mSarDen;
        }
        RtmpStatReporter.setVideoSize(mPlayUrl, width, height);
        if (mVideoRender != null) {
            mVideoRender.setVideoSize(width, height);
        }
    }

    @Override
    public void onSurfaceTextureReady(SurfaceTexture surfaceTexture, int w, int h) {
        // Stored so startInternal can attach it, and also posted so that an already running player
        // picks it up on the message thread.
        mSurfaceTexture = surfaceTexture;
        if (mMsgHandler != null) {
            mMsgHandler.post(new SurfaceReadyTask(this));
        }
    }

    @SuppressWarnings("JniMissingFunction")
    private native void native_setDataSource(String path, String[] keys, String[] values);


    private native void native_setup(Object player_this);

    private native void native_finalize();

    private native void native_init();

    public native void native_setVideoSurface(Surface surface);

    private native void native_pause();

    private native void native_prepareAsync();

    private native void native_release();

    private native void native_setLogLevel(int level);

    private native void native_setOption(int category, String name, long value);

    private native void native_setOption(int category, String name, String value);

    private native void native_setMute(boolean mute);

    private native boolean native_isPlaying();

    private native void native_start(String playUrl);

    private native void native_stop();

    private native float native_getPropertyFloat(int i, float v);

    private native long native_getPropertyLong(int i, long v);

    private native void native_message_loop(Object player_weak);

    final native long native_getCurrentPosition();

    final native long native_getDuration();

    final native void native_seekTo(long msec);

    final native void native_netStatusNotify(int width, int height, String serverIP);

    final native int native_check_hls_read_to_eof(String url);

    /*
     * Called from native code when an interesting event happens.  This method
     * just uses the EventHandler system to post the event back to the main app thread.
     * The player is held through a weak reference.
     */
    private static void postEventFromNative(Object weakThiz, int what,
                                            int arg1, int arg2, Object obj) {
        // Called by native code, not on the event looper. Message STARTED_AS_NEXT restarts native
        // playback directly, then every message is forwarded unchanged to EventHandler.
        if (weakThiz == null)
            return;

        TXFFPlayer player = (TXFFPlayer) ((WeakReference) weakThiz).get();
        if (player == null) {
            return;
        }

        switch (what) {
            case MEDIA_INFO:
                switch (arg1) {
                    case MEDIA_INFO_STARTED_AS_NEXT:
                        player.native_start(player.mPlayUrl);
                        break;
                    default:
                        break;
                }
        }

        // Events arriving before start has created the handler are dropped.
        if (player.mEventHandler != null) {
            Message msg = player.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            player.mEventHandler.sendMessage(msg);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static String onMediaCodecSelect(TXFFPlayer weakThiz, String mimeType, int profile, int level) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return null;

        if (TextUtils.isEmpty(mimeType))
            return null;

        Log.i(TAG, String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", mimeType, profile, level));

        ArrayList<CodecCandidate> candidateCodecList = new ArrayList<CodecCandidate>();
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; ++i) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            Log.d(TAG, String.format(Locale.US, "  found codec: %s", codecInfo.getName()));
            if (codecInfo.isEncoder())
                continue;

            String[] types = codecInfo.getSupportedTypes();
            if (types == null)
                continue;

            for (String type : types) {
                if (TextUtils.isEmpty(type))
                    continue;

                Log.d(TAG, String.format(Locale.US, "    mime: %s", type));

                if (type.equalsIgnoreCase(mimeType)) {
                    CodecCandidate candidate = CodecCandidate.create(codecInfo, mimeType);
                    if (candidate == null)
                        continue;

                    candidateCodecList.add(candidate);

                    Log.i(TAG, String.format(Locale.US, "candidate codec: %s rank=%d", codecInfo.getName(), candidate.rank));

                    candidate.setMime(mimeType);
                }
            }
        }

        if (candidateCodecList.isEmpty()) {
            // no codec candidate
            return null;
        } else {
            CodecCandidate bestCodec = candidateCodecList.get(0);

            for (CodecCandidate codec : candidateCodecList) {
                if (codec.rank > bestCodec.rank) {
                    bestCodec = codec;
                }
            }

            if (bestCodec.rank < 600) {
                Log.w(TAG, String.format(Locale.US, "unaccetable codec: %s", bestCodec.codecInfo.getName()));
                return null;
            }

            Log.i(TAG, String.format(Locale.US, "selected codec: %s rank=%d", bestCodec.codecInfo.getName(), bestCodec.rank));
            return bestCodec.codecInfo.getName();
        }
    }

    private static String onSelectCodec(Object weakThiz, String mimeType, int profile, int level) {
        // Returns null unless given a live weak reference to a player.
        if (weakThiz == null || !(weakThiz instanceof WeakReference<?>))
            return null;

        TXFFPlayer player = (TXFFPlayer) ((WeakReference) weakThiz).get();
        if (player == null)
            return null;

        return onMediaCodecSelect(player, mimeType, profile, level);
    }

    /**
     * Returns true only for the two codes handled below, and false for other codes or when the
     * player is gone.
     */
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        Log.w(TAG, "onNativeInvoke " + what);
        if (weakThiz == null || !(weakThiz instanceof WeakReference<?>))
            return false;

        TXFFPlayer player = (TXFFPlayer) ((WeakReference) weakThiz).get();
        if (player == null)
            return false;

        switch (what) {
            case TXAVINJECT_DID_TCP_CONNECT: {
                // The stored IP is what MSG_UPDATE_NET_STATUS passes to native_netStatusNotify
                // each second.
                player.mServerIp = args.getString("", "");
                return true;
            }
            case TXAVINJECT_CONCAT_RESOLVE_SEGMENT: {
                args.getInt("segment_index", -1);
                return true;
            }
        }
        return false;
    }
}
