/*
 * Declares, with no behaviour or call order of its own, the calls a live-player view takes:
 * loading animation, play, seek, screen-on, audio-focus and floating-view control.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import com.tencent.liteav.txcvodplayer.TextureRenderView;

/**
 * With no access modifier, only types in this package can implement or use it.
 */
interface ISdLivePlayerView {

    public void startLoadingAnimation();

    public void stopLoadingAnimation();

    public void sendPlayAction(boolean isManualPlay);

    public void addHideFloatingViewTask();

    public void addKeepScreenOnFlag();

    public void removeKeepScreenOfFlag();

    public void checkNeedSeekStartTime();

    public void checkNeedSeekPosition();

    public void startVideoPlayer();

    public void setSeekBarDuration(int duration);

    public void changeFullScreenBG();

    public void changePlayBtnBG(boolean isPlay);

    public void setSeekBarMax(int Max);

    public void requestAudioFocus();

    public void setFinishLive(boolean isLive);

    public void abandonAudioFocus();

    /**
     * This is the only method here that returns a value.
     */
    public TextureRenderView getPlayerView();

    public void showVideoFloatingView();
}
