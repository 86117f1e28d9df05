/*
 * Fans out player callbacks to one application listener per event kind, and itself implements
 * every listener interface so the player can register a single object. Each of the eleven slots
 * starts out pointing at a shared no-op object. A slot falls back to that object when null is set
 * or on reset, so the forwarding methods never need a null check. A setter replaces only its own
 * slot, while resetListeners restores all of them at once. The class adds no locking, so
 * forwarding runs on whatever thread the player uses.
 */
package com.tencent.thumbplayer.tplayer;

import com.tencent.thumbplayer.api.ITPPlayer;
import com.tencent.thumbplayer.api.ITPPlayerListener;
import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPSubtitleFrameBuffer;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.utils.TPLogUtil;

public class TPPlayerListeners
        implements ITPPlayerListener.IOnAudioFrameOutputListener, ITPPlayerListener.IOnCompletionListener,
                   ITPPlayerListener.IOnErrorListener, ITPPlayerListener.IOnInfoListener,
                   ITPPlayerListener.IOnPreparedListener, ITPPlayerListener.IOnSeekCompleteListener,
                   ITPPlayerListener.IOnStateChangeListener, ITPPlayerListener.IOnSubtitleDataListener,
                   ITPPlayerListener.IOnSubtitleFrameOutListener, ITPPlayerListener.IOnVideoFrameOutListener,
                   ITPPlayerListener.IOnVideoSizeChangedListener {
    /**
     * Default tag, overwritten by the constructor; being static, the value is shared by every
     * instance and by the nested no-op class.
     */
    private static String TAG = "TPPlayerListenerS";

    /**
     * One slot per callback kind; each stays non-null from construction on, because every setter
     * and resetListeners substitute emptyListener for null.
     */
    private ITPPlayerListener.IOnPreparedListener     preparedListener;
    private ITPPlayerListener.IOnCompletionListener   completionListener;
    private ITPPlayerListener.IOnInfoListener         infoListener;
    private ITPPlayerListener.IOnErrorListener        errorListener;
    private ITPPlayerListener.IOnSeekCompleteListener seekCompleteListener;

    private ITPPlayerListener.IOnVideoSizeChangedListener videoSizeChangedListener;

    private ITPPlayerListener.IOnSubtitleDataListener     subtitleDataListener;
    private ITPPlayerListener.IOnSubtitleFrameOutListener subtitleFrameOutListener;
    private ITPPlayerListener.IOnVideoFrameOutListener    videoFrameOutListener;
    private ITPPlayerListener.IOnAudioFrameOutputListener audioFrameOutListener;

    private ITPPlayerListener.IOnStateChangeListener stateChangeListener;

    /**
     * Single no-op object that fills every unset slot; it implements all eleven interfaces so the
     * one instance fits every field type.
     */
    private TPPlayerListenersEmptyImpl emptyListener;

    /**
     * cacheName becomes TAG, the tag the no-op object passes with its messages. emptyListener must
     * be built before the slot assignments below, or they would store null and every forwarding
     * method would throw NullPointerException.
     */
    TPPlayerListeners(String cacheName) {
        TAG = cacheName;
        emptyListener = new TPPlayerListenersEmptyImpl();

        preparedListener         = emptyListener;
        completionListener       = emptyListener;
        infoListener             = emptyListener;
        errorListener            = emptyListener;
        seekCompleteListener     = emptyListener;
        videoSizeChangedListener = emptyListener;
        subtitleDataListener     = emptyListener;
        subtitleFrameOutListener = emptyListener;
        videoFrameOutListener    = emptyListener;
        audioFrameOutListener    = emptyListener;
        stateChangeListener      = emptyListener;
    }

    /**
     * Forwards directly to the current slot without a null check; this works at any time because
     * the slot holds either a registered listener or the no-op object.
     */
    @Override
    public void onPrepared(ITPPlayer mp) {
        preparedListener.onPrepared(mp);
    }

    @Override
    public void onCompletion(ITPPlayer mp) {
        completionListener.onCompletion(mp);
    }

    @Override
    public void onInfo(ITPPlayer mp, int what, long extra1, long extra2, Object extra3) {
        infoListener.onInfo(mp, what, extra1, extra2, extra3);
    }

    @Override
    public void onError(ITPPlayer mp, int what, int model, long extra1, long extra2) {
        errorListener.onError(mp, what, model, extra1, extra2);
    }

    @Override
    public void onSeekComplete(ITPPlayer mp) {
        seekCompleteListener.onSeekComplete(mp);
    }

    @Override
    public void onVideoSizeChanged(ITPPlayer mp, long width, long height) {
        videoSizeChangedListener.onVideoSizeChanged(mp, width, height);
    }

    @Override
    public void onSubtitleData(ITPPlayer mp, TPSubtitleData subtitleData) {
        subtitleDataListener.onSubtitleData(mp, subtitleData);
    }

    @Override
    public void onSubtitleFrameOut(ITPPlayer mp, TPSubtitleFrameBuffer buffer) {
        subtitleFrameOutListener.onSubtitleFrameOut(mp, buffer);
    }

    /**
     * With no listener set, each call reaches the no-op object, which makes one TPLogUtil.c call
     * per invocation.
     */
    @Override
    public void onVideoFrameOut(ITPPlayer mp, TPVideoFrameBuffer buffer) {
        videoFrameOutListener.onVideoFrameOut(mp, buffer);
    }

    @Override
    public void onAudioFrameOut(ITPPlayer mp, TPAudioFrameBuffer buffer) {
        audioFrameOutListener.onAudioFrameOut(mp, buffer);
    }

    /**
     * Unlike the other callbacks this one carries no player reference, only the old and new state
     * codes, passed through as given.
     */
    @Override
    public void onStateChange(int oldState, int newState) {
        stateChangeListener.onStateChange(oldState, newState);
    }

    /**
     * Passing null unregisters: the slot reverts to the no-op object rather than holding null.
     * Every setter below follows the same rule and touches only its own slot.
     */
    public void setOnPreparedListener(ITPPlayerListener.IOnPreparedListener listener) {
        preparedListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnCompletionListener(ITPPlayerListener.IOnCompletionListener listener) {
        completionListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnInfoListener(ITPPlayerListener.IOnInfoListener listener) {
        infoListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnErrorListener(ITPPlayerListener.IOnErrorListener listener) {
        errorListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener listener) {
        seekCompleteListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener listener) {
        videoSizeChangedListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnSubtitleDataListener(ITPPlayerListener.IOnSubtitleDataListener listener) {
        subtitleDataListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnSubtitleFrameOutListener(ITPPlayerListener.IOnSubtitleFrameOutListener listener) {
        subtitleFrameOutListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnVideoFrameOutListener(ITPPlayerListener.IOnVideoFrameOutListener listener) {
        videoFrameOutListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnAudioFrameOutputListener(ITPPlayerListener.IOnAudioFrameOutputListener listener) {
        audioFrameOutListener = ((null == listener) ? emptyListener : listener);
    }

    public void setOnStateChangeListener(ITPPlayerListener.IOnStateChangeListener listener) {
        stateChangeListener = ((null == listener) ? emptyListener : listener);
    }

    /**
     * Returns every slot to its constructed state in one call; emptyListener itself is kept and
     * reused.
     */
    public void resetListeners() {
        preparedListener         = emptyListener;
        completionListener       = emptyListener;
        infoListener             = emptyListener;
        errorListener            = emptyListener;
        seekCompleteListener     = emptyListener;
        videoSizeChangedListener = emptyListener;
        subtitleDataListener     = emptyListener;
        subtitleFrameOutListener = emptyListener;
        videoFrameOutListener    = emptyListener;
        audioFrameOutListener    = emptyListener;
        stateChangeListener      = emptyListener;
    }

    /**
     * Static nested class, so it holds no reference to an outer instance and reads only the static
     * TAG. Each method ignores its arguments and hands TAG plus a fixed message naming the event
     * to TPLogUtil.c.
     */
    private static class TPPlayerListenersEmptyImpl
            implements ITPPlayerListener.IOnAudioFrameOutputListener, ITPPlayerListener.IOnCompletionListener,
                       ITPPlayerListener.IOnErrorListener, ITPPlayerListener.IOnInfoListener,
                       ITPPlayerListener.IOnPreparedListener, ITPPlayerListener.IOnSeekCompleteListener,
                       ITPPlayerListener.IOnStateChangeListener, ITPPlayerListener.IOnSubtitleDataListener,
                       ITPPlayerListener.IOnSubtitleFrameOutListener, ITPPlayerListener.IOnVideoFrameOutListener,
                       ITPPlayerListener.IOnVideoSizeChangedListener {

        @Override
        public void onPrepared(ITPPlayer mp) {
            TPLogUtil.c(TAG, " empty player listener , notify , onPrepared");
        }

        @Override
        public void onCompletion(ITPPlayer mp) {
            TPLogUtil.c(TAG, " empty player listener , notify , onCompletion");
        }

        @Override
        public void onInfo(ITPPlayer mp, int what, long extra1, long extra2, Object extra3) {
            TPLogUtil.c(TAG, " empty player listener , notify , onInfo");
        }

        @Override
        public void onError(ITPPlayer mp, int what, int model, long extra1, long extra2) {
            TPLogUtil.c(TAG, " empty player listener , notify , onError");
        }

        @Override
        public void onSeekComplete(ITPPlayer mp) {
            TPLogUtil.c(TAG, " empty player listener , notify , onSeekComplete");
        }

        @Override
        public void onVideoSizeChanged(ITPPlayer mp, long width, long high) {
            TPLogUtil.c(TAG, " empty player listener , notify , onVideoSizeChanged");
        }

        @Override
        public void onSubtitleData(ITPPlayer mp, TPSubtitleData subtitleData) {
            TPLogUtil.c(TAG, " empty player listener , notify , onSubtitleData");
        }

        @Override
        public void onSubtitleFrameOut(ITPPlayer mp, TPSubtitleFrameBuffer buffer) {
            TPLogUtil.c(TAG, " empty player listener , notify , onSubtitleFrameOut");
        }

        @Override
        public void onVideoFrameOut(ITPPlayer mp, TPVideoFrameBuffer buffer) {
            TPLogUtil.c(TAG, " empty player listener , notify , onVideoFrameOut");
        }

        @Override
        public void onAudioFrameOut(ITPPlayer mp, TPAudioFrameBuffer buffer) {
            TPLogUtil.c(TAG, " empty player listener , notify , onAudioFrameOut");
        }

        @Override
        public void onStateChange(int oldState, int newState) {
            TPLogUtil.c(TAG, " empty player listener , notify , onStateChange");
        }
    }
}
