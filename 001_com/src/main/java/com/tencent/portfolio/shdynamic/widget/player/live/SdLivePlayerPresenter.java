/*
 * Drives one pooled player for a video view, playing either a live stream URL or one of several
 * on-demand segments chosen by vodIndex. Two flags carry the state: isPlayingFlag marks a started
 * session and isPausedFlag a pause within it, so isPlaying means started and not paused. Start,
 * pause, resume and stop also update the view's play button and loading animation, and, when a
 * player exists, its keep-screen-on flag and audio focus. updateVideoInfo has to come before
 * startPlay, since no URL exists until video info is set.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.text.TextUtils;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;

class SdLivePlayerPresenter implements ISdLivePlayerPresenter {

    private final ISdLivePlayerView view;

    /**
     * Obtained lazily in startPlay and dropped only by releasePlayer, not by stopPlayback.
     */
    private TXVodPlayer vodPlayer = null;
    private boolean isLive = false;
    /**
     * True from a successful startPlay until stopPlayback; pausing leaves it set.
     */
    private boolean isPlayingFlag;
    /**
     * Set only when a player existed at pause time; cleared by resume, start and stop.
     */
    private boolean isPausedFlag;
    /**
     * Passed to the pool on start and resume, and compared against in checkPositionChanged.
     */
    private long startTime;
    private SdLiveVideoInfo videoInfo = null;

    /**
     * Render mode and mute are remembered here so startPlay can reapply them to a freshly obtained
     * player.
     */
    private int renderMode;
    /**
     * Index into videoInfo.vodInfos; it is not bounds-checked when set, and is reset to 0 on a
     * forced video info update.
     */
    private int vodIndex = 0;
    private boolean muted = false;

    public SdLivePlayerPresenter(ISdLivePlayerView view, long startTime) {
        this.view = view;
        this.startTime = startTime;
        this.renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        this.isPlayingFlag = false;
        this.isPausedFlag = false;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns null without video info, the live URL in live mode, and otherwise the current
     * segment's URL. When vodIndex is past the end it returns an empty string: with two segments
     * and vodIndex 2 it returns "" and startPlay then fails.
     */
    public String getPlayUrl() {
        if (videoInfo == null) {
            return null;
        }

        return isLive ? videoInfo.liveUrl : vodIndex < videoInfo.vodInfos.length ? videoInfo.vodInfos[vodIndex].vodUrl : "";
    }

    @Override
    public void stopPlayback(boolean isPlayEvent) {
        // A stop action is sent only for an actively playing session, and only when the caller
        // asks for a play event; startPlay and forced updates pass false.
        if (isPlayingFlag && !isPausedFlag && isPlayEvent) {
            view.sendPlayAction(false);
        }
        view.changePlayBtnBG(true);
        view.stopLoadingAnimation();

        if (vodPlayer != null) {
            // The listener is cleared before the player goes back to the pool; the field still
            // keeps its reference.
            vodPlayer.setPlayListener(null);
            SdLivePlayerPool.getInstance().recyclePlayer(vodPlayer);

            view.removeKeepScreenOfFlag();
            view.abandonAudioFocus();
        }

        isPlayingFlag = false;
        isPausedFlag = false;
    }

    @Override
    public boolean startPlay() {
        // The play action is sent before the URL check, so it is sent even when this call returns
        // false.
        view.sendPlayAction(true);

        String playUrl = getPlayUrl();
        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }

        // A session that has already started is stopped first, without a stop action being sent.
        if (vodPlayer != null && isPlayingFlag) {
            stopPlayback(false);
        }

        view.changePlayBtnBG(false);

        // Rotation, player view and software decoding are set only when a player is newly
        // obtained. Listener, render mode and mute are applied on every start, because
        // stopPlayback clears the listener and the setters may have changed the other two.
        if (vodPlayer == null) {
            vodPlayer = SdLivePlayerPool.getInstance().obtainPlayer();
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setPlayerView(view.getPlayerView());
            vodPlayer.enableHardwareDecode(false);
        }
        vodPlayer.setPlayListener((ITXLivePlayListener) view);

        vodPlayer.setRenderMode(renderMode);
        vodPlayer.setMute(muted);
        view.checkNeedSeekStartTime();
        // A non-zero result from the pool counts as failure: the play button reverts and both
        // flags keep their values, which are false if a previous session was just stopped.
        if (SdLivePlayerPool.getInstance().startPlayer(vodPlayer, playUrl, startTime) != 0) {
            view.changePlayBtnBG(true);
            return false;
        }

        view.startLoadingAnimation();
        view.addKeepScreenOnFlag();
        view.requestAudioFocus();

        isPlayingFlag = true;
        isPausedFlag = false;
        return true;
    }

    @Override
    public void updateVideoInfo(String videoType, SdLiveVideoInfo videoInfo, boolean forceUpdate) {
        this.videoInfo = videoInfo;
        // Any type other than exactly "VideoTypeLive", null included, is treated as on-demand.
        this.isLive = "VideoTypeLive".equals(videoType);

        // A forced update stops any playback without a stop action, and resets the segment index
        // and the view's button, finish and full-screen state.
        if (forceUpdate) {
            stopPlayback(false);
            vodIndex = 0;
            view.changePlayBtnBG(true);
            view.setFinishLive(false);
            view.changeFullScreenBG();
        }

        if (videoInfo.vodInfos != null && videoInfo.vodInfos.length > 0) {
            // The seek bar range comes from the first segment only, as end minus start: a segment
            // from 1000 to 61000 gives 60000, while a zero span leaves the bar unchanged.
            long duration = videoInfo.vodInfos[0].endTime - videoInfo.vodInfos[0].startTime;
            if (duration != 0) {
                view.setSeekBarDuration((int) duration);
                view.setSeekBarMax((int)duration);
            }
        }
    }

    @Override
    public void pausePlay(boolean isPlayEvent) {
        if (isPlayingFlag && !isPausedFlag && isPlayEvent) {
            view.sendPlayAction(false);
        }

        view.changePlayBtnBG(true);
        view.stopLoadingAnimation();

        // Without a player, only the view is updated and the paused flag stays unchanged.
        if (vodPlayer != null) {
            SdLivePlayerPool.getInstance().pausePlayer(vodPlayer);
            isPausedFlag =true;

            view.removeKeepScreenOfFlag();
            view.abandonAudioFocus();
        }
    }

    @Override
    public void resumePlay() {
        view.sendPlayAction(true);

        view.changePlayBtnBG(false);

        view.startLoadingAnimation();
        if (vodPlayer != null) {
            // The pool resumes with startTime, and the view then checks whether it still has to
            // seek.
            SdLivePlayerPool.getInstance().resumePlayer(vodPlayer, startTime);
            isPausedFlag =false;

            view.addKeepScreenOnFlag();
            view.requestAudioFocus();
            view.checkNeedSeekPosition();
        }

    }

    @Override
    public void checkPositionChanged(long newPos) {
        // Any position different from startTime pauses with a play event and shows the floating
        // view; an equal position changes nothing.
        if (startTime != newPos) {
            pausePlay(true);
            view.showVideoFloatingView();
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlayingFlag && !isPausedFlag;
    }

    @Override
    public void playWithFloatingView() {
        // Resumes an existing session or asks the view to start one; either way the floating view
        // is shown and its hide task scheduled.
        if (isPlayingFlag && vodPlayer != null) {
            resumePlay();
        } else {
            view.startVideoPlayer();
            view.requestAudioFocus();
        }

        view.showVideoFloatingView();
        view.addHideFloatingViewTask();
    }

    @Override
    public boolean isStarted() {
        return isPlayingFlag;
    }

    @Override
    public boolean isPaused() {
        return isPausedFlag;
    }

    @Override
    public void playWithScreenOn() {
        // Same as playWithFloatingView, except that a fresh start also sets the keep-screen-on
        // flag here, while resumePlay sets that flag itself.
        if (isPlayingFlag && vodPlayer != null) {
            resumePlay();
        } else {
            view.startVideoPlayer();

            view.addKeepScreenOnFlag();
            view.requestAudioFocus();
        }

        view.showVideoFloatingView();
        view.addHideFloatingViewTask();
    }

    @Override
    public void setRenderModeFill(boolean isFill) {
        // Stored for the next start, and applied at once if a player exists.
        renderMode = isFill ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        if (vodPlayer != null) {
            vodPlayer.setRenderMode(renderMode);
        }
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public long getFileSize() {
        long fileSize = 0;
        // Returns 0 in live mode, when video info or its segment array is missing, and when
        // vodIndex is out of range.
        if (isVod() && videoInfo != null && videoInfo.vodInfos != null) {
            fileSize = vodIndex < videoInfo.vodInfos.length ? videoInfo.vodInfos[vodIndex].fileSize : 0;
        }
        return fileSize;
    }

    @Override
    public void showToast(String msg) {
        DesignSpecificationToast.INSTANCE.showToast(TPActivityUtil.getSingleton().getTopActivity(), msg);
    }

    @Override
    public void setMuted(boolean muted) {
        if (vodPlayer != null) {
            vodPlayer.setMute(muted);
        }
        this.muted = muted;
    }

    @Override
    public void releasePlayer() {
        // Only drops the reference, so the next startPlay obtains a player from the pool and
        // configures it again.
        vodPlayer = null;
    }

    @Override
    public int getVodIndex() {
        return vodIndex;
    }

    @Override
    public void setVodIndex(int index) {
        this.vodIndex = index;
    }

    @Override
    public int getVodCount() {
        return videoInfo != null && videoInfo.vodInfos != null ? videoInfo.vodInfos.length : 0;
    }

    @Override
    public boolean isPlayerActive() {
        return isPlayingFlag && !isPausedFlag;
    }

    @Override
    public void seekTo(int duration) {
        // Seeking applies only to on-demand playback with a player present; in live mode it does
        // nothing, and setPlayerStartTime below follows the same rule.
        if (vodPlayer != null && isVod()) {
            vodPlayer.seek(duration);
        }
    }

    @Override
    public void setPlayerStartTime(int duration) {
        if (vodPlayer != null && isVod()) {
            vodPlayer.setStartTime(duration);
        }
    }

    @Override
    public boolean isVod() {
        return !isLive;
    }

    @Override
    public void pauseToFloatingView() {
        // Does nothing before a session has started; when the session is already paused, pausePlay
        // sends no stop action, but the floating view is still shown.
        if (isPlayingFlag) {
            pausePlay(true);
            view.showVideoFloatingView();
        }
    }

    @Override
    public void resumeOrStart() {
        // Resumes only a started and paused session; in any other state, including one already
        // playing, the view is asked to start playback.
        if (isPlayingFlag && isPausedFlag) {
            resumePlay();
        } else {
            view.startVideoPlayer();
        }
    }

    @Override
    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        if (vodPlayer != null) {
            vodPlayer.snapshot(listener);
        }
    }

    @Override
    public SdLiveVideoInfo getVideoInfo() {
        return videoInfo;
    }
}
