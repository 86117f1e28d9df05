/*
 * Declares what a video player presenter offers: setup from Hippy params or a URL, SDK
 * initialization bound to an SPlayerVideoView, playback and seeking, mute, looping and full-screen
 * control, visibility and lifecycle hooks, and several levels of teardown.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import android.content.Context;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.portfolio.shdynamic.widget.player.video.view.SPlayerVideoView;

interface ISdVideoPlayerPresenter {
    void setCurrentIndex(int index);

    void setVideoSize(int videoWidth, int videoHeight);

    void seekTo(long milliseconds);

    void updatePlayProgress(long currentPosition, long duration);

    void initWithParams(Context context, HippyMap params);

    void initWithUrl(Context context, String url);

    /**
     * Takes the listener type that InitTencentVideoSdkTask.initSdk calls back once the player SDK
     * setup has finished.
     */
    void initSdkAndBind(InitTencentVideoSdkTask.OnSdkInitCompleteListener completeListener, SPlayerVideoView videoView);

    void setVideoId(String videoId);

    void notifyFront(String key, HippyMap params);

    void setMuted(boolean muted);

    void playWithCover(boolean interrupedPlay, String coverImageUrl);

    void updateScreenState(boolean isInScreen, boolean isFullScreen, boolean isActivityVisible);

    /**
     * SdPlayerRunningStatus checks this before every pause, resume, stop or release it issues, and
     * does nothing when it returns false.
     */
    boolean isActive();

    long getCurrentPosition();

    void setPlayMode(int playMode);

    void setLooping(boolean enable);

    long getDuration();

    void setFullScreen(boolean enable);

    boolean isFullScreen();

    void release();

    void resume();

    boolean isCompleted();

    void releaseVideo();

    void hideView();

    void showView();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void releaseOnExit();

    void onStart();

    void onStop();
}
