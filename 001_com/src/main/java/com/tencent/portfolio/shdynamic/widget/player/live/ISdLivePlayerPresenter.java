/*
 * Declares the playback operations and state queries a video view uses to drive its presenter.
 * These cover starting, pausing, resuming and stopping, switching to floating or screen-on
 * playback, and seeking. They also cover picking an on-demand segment by index, render and mute
 * settings, and taking snapshots.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import com.tencent.rtmp.TXLivePlayer;

interface ISdLivePlayerPresenter {

    void setStartTime(long startTime);

    boolean startPlay();

    /**
     * The type string selects live or on-demand mode; with forceUpdate set, the shown
     * implementation stops playback and resets its segment index before using the new info.
     */
    void updateVideoInfo(String type, SdLiveVideoInfo video, boolean forceUpdate);

    void stopPlayback(boolean isPlayEvent);

    void pausePlay(boolean isPlayEvent);

    void resumePlay();

    void pauseToFloatingView();

    void seekTo(int duration);

    void playWithFloatingView();

    void playWithScreenOn();

    void resumeOrStart();

    void setRenderModeFill(boolean isFill);

    void setMuted(boolean muted);

    boolean isPlaying();

    boolean isPlayerActive();

    boolean isStarted();

    boolean isPaused();

    boolean isLive();

    boolean isVod();

    int getVodCount();

    int getVodIndex();

    void setVodIndex(int index);

    void setPlayerStartTime(int duration);

    long getFileSize();

    void showToast(String msg);

    void releasePlayer();

    void snapshot(TXLivePlayer.ITXSnapshotListener listener);

    SdLiveVideoInfo getVideoInfo();

    void checkPositionChanged(long newPos);
}
