/*
 * Processes messages for a video player view on the looper of the thread that creates the handler,
 * choosing the update by the message code. The handler holds the view only weakly and drops every
 * message once the view has been collected. Code 4 replaces the view's timer task with one that
 * runs at once and then every 500 ms. Code 1 reads position and duration from the presenter to
 * drive the progress bar and the end of a pending seek, and it also clears the loading state.
 * Other codes reset the player, show tips or hand taps and stop or pause requests back to the
 * view, setting its package-visible fields directly.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class SdVideoPlayerHandler extends Handler {

    /**
     * Holding the view weakly means queued messages don't keep it alive after it goes away.
     */
    WeakReference<SdVideoPlayerView> viewRef;

    /**
     * The implicit no-argument Handler constructor binds this handler to the constructing thread's
     * looper, so view fields are changed on that thread.
     */
    SdVideoPlayerHandler(SdVideoPlayerView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SdVideoPlayerView view = viewRef.get();
        if (view == null) {
            return;
        }
        switch (msg.what) {
            // 播放完成
            case 2: {
                view.mIsPlayComplete = true;
                view.resetPlayer();
                view.showThumbView(view.mThumbUrl);
                view.showCompletionView();
                view.mVideoPresenter.reportVideoEvent(7, 0);
                break;
            }
            // 播放出错
            case 3: {
                view.mShowDefaultView = true;
                view.resetPlayer();
                view.showThumbView(view.mThumbUrl);
                view.showErrorTips("请稍后重试");
                break;
            }
            // 启动进度定时任务
            case 4: {
                // Any exception is only printed; Timer.schedule, for example, throws
                // IllegalStateException if mTimer was already cancelled.
                try {
                    // The old task is cancelled and purged first, so repeated code-4 messages
                    // leave a single periodic task.
                    if (view.mTimerTask != null) {
                        view.mTimerTask.cancel();
                        view.mTimer.purge();
                    }
                    if (view.mVideoView != null) {
                        view.mVideoView.setKeepScreenOn(true);
                    }

                    view.mTimerTask = view.new PositionTimerTask();
                    view.mTimer.schedule(view.mTimerTask, 0, 500);

                    view.changePlayBtnBG(false);
                    view.setPlayerMuteState(view.mIsMute);

                    view.checkNeedChangeProgress();
                    view.mIsPlayComplete = false;
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                break;
            }
            // 开始播放后更新界面
            case 5: {
                if (view.mIsPlaying) {
                    view.mVideoPresenter.updatePlayState("0");
                    view.changePlayBtnBG(false);
                    view.hideFullScreenBG();
                    view.stopLoadingAnimation();
                    // The floating view appears only if attachment was over 800 ms ago; attached
                    // 500 ms ago, it is skipped, though the hide task is still added.
                    if (System.currentTimeMillis() - view.attachWindowTime > 800)
                        view.showVideoFloatingView();
                    view.addHideFloatingViewTask();
                    view.checkMobileNetwork();
                    view.mIsResetLoadingState = true;
                    view.mIsPlayComplete = false;
                }
                break;
            }
            // 定时更新播放进度
            case 1: {
                if (!view.mVideoPresenter.isVideoPrepared())
                    return;

                long timeNow = System.currentTimeMillis();
                // This throttles updates: with the last one handled at 1000 ms, a message at 1400
                // is dropped and one at 1600 runs and stores 1600.
                if (Math.abs(timeNow - view.mTrackingTouchTS) < 500)
                    return;
                view.mTrackingTouchTS = timeNow;

                long currentPosition = view.mVideoPresenter.getCurrentPosition();
                long duration = view.mVideoPresenter.getDuration();

                if (!view.mStartSeek) {
                    view.mVideoPresenter.updateProgress(currentPosition, duration);
                    if (view.mIsShowMenu) { //菜单显示时才更新时间和进度条
                        // The cast binds before the division, so 65432 ms becomes 65432 and then
                        // 65 seconds.
                        view.setTimeText(view.mTextStart, (int) currentPosition / 1000);
                        view.setTimeText(view.mTextDuration, (int) duration / 1000);
                        if (view.mSeekBar.getMax() != duration) {
                            view.mSeekBar.setMax((int) duration);
                        }
                        view.mSeekBar.setProgress((int) currentPosition);
                    }
                }

                // While a restore seek is pending, checkNeedChangeProgress is called again until
                // playback reaches mPlayProgress. Clearing mStartSeek then lets the progress block
                // above run again.
                if (view.mNeedChangeSeekProgress) {
                    if (currentPosition >= view.mPlayProgress) {
                        view.mNeedChangeSeekProgress = false;
                        view.mStartSeek = false;
                        view.hideFullScreenBG();
                    } else {
                        view.checkNeedChangeProgress();
                    }
                }

                // This does the code-5 transition once playback moves past 0, without the 800 ms
                // check. mIsResetLoadingState keeps it to a single run.
                if (currentPosition > 0 && !view.mIsResetLoadingState && view.mIsPlaying) {
                    view.mIsResetLoadingState = true;
                    view.mVideoPresenter.updatePlayState("0");
                    view.changePlayBtnBG(false);
                    view.hideFullScreenBG();
                    view.stopLoadingAnimation();

                    view.showVideoFloatingView();
                    view.addHideFloatingViewTask();

                    view.mIsPlayComplete = false;
                }
                break;
            }
            // 网络断开
            case 6: {
                view.mShowDefaultView = true;
                view.resetPlayer();
                view.showThumbView(view.mThumbUrl);
                view.showErrorTips("网络连接断开");
                break;
            }
            case 7: {
                view.handleSingleTap();
                break;
            }
            case 8: {
                view.handleDoubleTap();
                break;
            }
            // 停止或暂停播放
            case 9: {
                // Once the completion view shows, this does nothing; otherwise loading is stopped
                // and playback is paused.
                if (!view.isShowCompletion()) {
                    if (view.isLoading()) {
                        view.stopVideoPlayerHippy();
                    } else if (view.mIsPlaying) {
                        view.pauseVideoPlayerHippy();
                    }
                }
                break;
            }
        }
    }
}
