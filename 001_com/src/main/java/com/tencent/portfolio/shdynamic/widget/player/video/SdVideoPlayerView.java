/*
 * Runs one video inside a custom view that the script layer configures through setConfig. The view
 * layers a thumbnail, a loading spinner, auto-hiding controls, error tips and a replay panel over
 * an ISuperPlayer surface. Playback state lives in a few booleans (playing, paused,
 * playerPrepared, startWhenPrepared, resumeAfterDetach) that startPlay, pauseInternal,
 * resumeFromPause, stopPlayer and the prepared callback keep in step. Player callbacks and a 500
 * ms timer post numbered messages to PlayerStatusHandler, which updates views on the handler's
 * thread. An inline instance and a fullscreen instance that share a playerTag swap progress,
 * script events and share info through package-scoped broadcasts, and a Player_Working broadcast
 * makes instances with another tag stop when they are loading or playing.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.utils.SHYShareUtils;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.utils.ContextHolder;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.share.ui.WhereToShareSHYDialog;
import com.tencent.portfolio.shdynamic.widget.common.SdScrollableSeekBar;
import com.tencent.portfolio.shdynamic.widget.player.SdCommonPlayerBaseView;
import com.tencent.portfolio.shdynamic.widget.player.live.SdLivePlayerTipsView;
import com.tencent.portfolio.shdynamic.widget.player.video.view.SPlayerVideoView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.sd.utils.SdUtil;
import com.tencent.superplayer.api.ISuperPlayer;
import com.tencent.superplayer.api.SuperPlayerFactory;
import com.tencent.superplayer.api.SuperPlayerVideoInfo;
import com.tencent.thumbplayer.utils.TPLogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SdVideoPlayerView extends SdCommonPlayerBaseView {

    /**
     * Static, so every instance shares it. startFullScreenActivity and the fullscreen-quit
     * broadcast set it. play() (when not fullscreen), pause() and onDetachedFromWindow treat
     * anything within 1000 ms of it as part of the fullscreen switch. The play button and the
     * replay button reset it to 0, so a real user tap is never swallowed by that window.
     */
    private static long lastFullScreenTime;

    /**
     * A PlayerStatusHandler created in initPlayerState before any view code runs. Timer ticks,
     * player callbacks and tap detection all reach the UI through its message numbers.
     */
    private Handler handler;

    private View backButton;
    private View floatView;
    private TextView fullscreenTitle;
    private ViewGroup backTitleLayout;
    private NativeGestureDispatcher gestureDispatcher;
    private View fullscreenLayout;
    private TextView durationText;
    private TextView exitFullscreenButton;
    private ImageView loadingImage;
    private SPlayerVideoView videoView;
    private TextView fullscreenPlayButton;
    private TextView switchOrientationButton;
    private ImageView firstFrameImage;
    private TextView totalTimeText;
    private View loadingView;
    private TextView muteButton;

    private TextView playButton;

    private TextView moreButton;

    private WhereToShareSHYDialog shareDialog;

    private SdScrollableSeekBar seekBar;
    private ISuperPlayer superPlayer;

    private View completionMaskBg;

    private View completionMask;

    /**
     * Stays true while paused; paused marks a pause on top of it. Only stopPlayer sets it back to
     * false, so togglePlay and the Working broadcast read playing as "a player has been started".
     */
    private boolean playing;

    private boolean paused;

    /**
     * Set by the prepared callback. preload checks it so a second call does not reopen the stream,
     * and startPlay uses it to decide between starting at once and waiting for preparation.
     */
    private boolean playerPrepared;

    /**
     * Set only by startPlay while the player is unprepared, so the prepared callback starts
     * playback. A bare preload() leaves it false, and the stream is opened without starting.
     */
    private boolean startWhenPrepared;

    /**
     * Defaults to construction time in milliseconds. setFullScreenParams replaces it with the
     * source view's tag, so both instances carry one tag and each broadcast handler compares it
     * before acting.
     */
    private long playerTag;

    /**
     * Drives PositionTimerTask every 500 ms while playing; pausing and stopping cancel the task,
     * and release cancels the timer itself.
     */
    private final Timer timer = new Timer();

    /**
     * Makes the first-frame work (loading status "0", hide spinner and thumbnail) run once per
     * start; startPlay resets it, and handler cases 1 and 5 set it.
     */
    private boolean progressReported;

    private View viewerInfoLayout;

    private TextView viewerNumberText;

    private View viewerMaskLayout;

    /**
     * Click times in milliseconds; the fullscreenLayout click listener compares them to tell a
     * double tap from a single one.
     */
    long prevTapTime = 0L;
    long lastTapTime = 0L;

    private boolean fullScreen;
    /**
     * Set when the view is detached within 1 s of opening fullscreen while actively playing.
     * isActivelyPlaying counts it as playing, and onAttachedToWindow uses it to restart the
     * player.
     */
    boolean resumeAfterDetach = false;

    private SdLivePlayerTipsView errorTips;
    private String thumbUrl;
    private HippyMap shareInfo;
    private String newsId;
    private String vid;
    private boolean muted;
    /**
     * seekPending and seekTarget describe a seek that has to wait until the player runs; handler
     * case 1 reissues it every tick until the position reaches the target.
     */
    private boolean seekPending = false;
    private int seekTarget;
    /**
     * While true, timer ticks do not move the seek bar or the time text, so a drag in progress or
     * a pending seek target is not overwritten by the live position.
     */
    private boolean userSeeking = false;
    /**
     * Set by enterFullScreen and cleared by the fullscreen-quit broadcast; while set,
     * updatePlayButton leaves the buttons as they are.
     */
    private boolean capturingScreenshot;
    /**
     * Set when playback ends (handler case 2) and cleared on the next start or position report.
     * reportPauseProgress reads it as 100 %, and it is passed on to the fullscreen page.
     */
    private boolean completed;
    private boolean showReplayPanel;

    /**
     * True pins the inline controls visible (stopped, paused, error). startPlay and
     * resumeFromPause set it false so the controls hide on their own after 3 s.
     */
    private boolean controlsVisibleFlag = true;
    private boolean titleVisibleFlag = true;
    private boolean showSnapshotFlag = true;

    /**
     * When false, nearly every UI method returns at once, leaving a bare video surface; setConfig
     * sets it from "showMenu".
     */
    private boolean menuEnabled;

    private BroadcastReceiver actionReceiver = null;

    /**
     * Static, so the mobile-data toast appears once per process rather than once per view.
     */
    private static boolean mobileToastShown = false;
    /**
     * Set by hideLoading once the first frame or position arrives. While set, showLoading does
     * nothing, and hideControlsRunnable hides only when it is set, so controls do not auto-hide
     * during the first load. Stop paths clear it.
     */
    private boolean loadingDismissed;

    private TextView playStart;

    private boolean showPlayIcon = true;

    /**
     * Serves two purposes: seeks stamp it, and handler case 1 stamps it on each tick it handles.
     * Any tick less than 500 ms after either is dropped.
     */
    private long lastSeekTime = 0L;
    private Runnable hideThumbRunnable;
    /**
     * Guards against posting hideThumbRunnable again while one is pending, since timer ticks call
     * hideThumbnailDelayed repeatedly.
     */
    private boolean thumbHiding;
    private SdFullScreenViewPlayerGustureListener sdLiveFullScreenOperateListener;

    /**
     * Posted 3000 ms ahead by scheduleHideControls; does nothing until loading has been dismissed.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingDismissed) {
                hideControls();
            }
        }
    };

    /**
     * The no-argument onEnd restarts the 3 s auto-hide timer; the View variant sets the given view
     * to GONE.
     */
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd() {
            scheduleHideControls();
        }

        @Override
        public void onEnd(View view) {
            view.setVisibility(View.GONE);
        }
    };

    /**
     * Runs 1500 ms after showErrorTips: it fades out the tips and brings the controls back.
     */
    private Runnable hideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            ViewAnimationUtils.hideWithAnimation(errorTips, null);
            showControls();
        }
    };

    /**
     * Posted 800 ms after a detach that happened during the fullscreen switch; a reattach before
     * then cancels it.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            releaseOrStop();
        }
    };
    /**
     * Drag state for the fullscreen touch listener; the direction is locked once per gesture, and
     * ACTION_DOWN clears it.
     */
    private boolean draggingVertical;
    private boolean draggingHorizontal;
    private boolean seekingByDrag; // 判断是否是拖拽事件
    private float touchDownY;
    private float touchDownX;
    private boolean dragLeftSide;

    public SdVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SdVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SdVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFullScreenOperation(SdFullScreenViewPlayerGustureListener sdLiveFullScreenOperateListener) {
        this.sdLiveFullScreenOperateListener = sdLiveFullScreenOperateListener;
    }

    /**
     * initPlayerState has to run first: initViews ends in scheduleHideControls, which posts
     * through handler.
     */
    private void init(Context context) {
        initPlayerState();
        initViews(context);
    }

    /**
     * Also true during the detach-for-fullscreen window, so stopPlayer still reports progress for
     * a player torn down there.
     */
    protected boolean isActivelyPlaying() {
        return (playing && !paused) || resumeAfterDetach;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        QLog.d("SdVideoPlayerView", "onDetachedFromWindow");
        // A detach within 1 s of starting the fullscreen activity while playing stops and releases
        // the player, but remembers to resume on reattach. The rest of the teardown is deferred
        // 800 ms so a quick reattach can cancel it. Any other detach calls releaseOrStop at once.
        if (isActivelyPlaying() && (System.currentTimeMillis() - lastFullScreenTime < 1000)) { // 切换到全屏播放直接停止
            stopPlayer();
            superPlayer.d_3();
            superPlayer = null;
            // stopPlayer clears resumeAfterDetach, so the flag has to be set after it.
            resumeAfterDetach = true;
            scheduleDelayedRelease();  // 延时800ms释放
        } else {
            releaseOrStop();  // 退出直接停止
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A detached or completed view has no player, so the thumbnail is shown again for the
        // empty surface.
        if (superPlayer == null){
            showThumbnail(thumbUrl);
        }

        if (resumeAfterDetach) {
            // Marks the seek as pending before startPlay, so the restarted player seeks to the
            // stored seekTarget and the timer leaves the seek bar alone until it is reached.
            userSeeking = true;
            seekPending = true;
            startPlay();

            cancelDelayedRelease();  // 重新初始化播放器后取消进入下一页时的释放
        }
        QLog.d("SdVideoPlayerView", "onAttachedToWindow");
    }

    /**
     * With the replay panel up, only the player is released, so the panel and its thumbnail stay
     * on screen. Otherwise stop() resets the whole view back to the thumbnail.
     */
    private void releaseOrStop() {
        // 完成状态下仅释放播放器
        if (!isCompletionShowing()) {
            stop();
        } else {
            if (superPlayer != null) {
                superPlayer.d_3();
                superPlayer = null;
                // Cleared so the next start shows the loading spinner again.
                loadingDismissed = false;
            }
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.sd_videoplayer_layout, this);
        videoView = (SPlayerVideoView) findViewById(R.id.video_view_containter);
        firstFrameImage = (ImageView) findViewById(R.id.video_first_frame_img);
        loadingView = findViewById(R.id.video_play_loading);
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
        durationText = (TextView) findViewById(R.id.duration);
        playStart = (TextView) findViewById(R.id.play_start);
        errorTips = (SdLivePlayerTipsView) findViewById(R.id.sd_video_player_error_tips);
        fullscreenTitle = (TextView) findViewById(R.id.sd_live_fullscreen_title);
        backButton = findViewById(R.id.sd_live_video_main_navi_back);
        backTitleLayout = findViewById(R.id.sd_live_back_title);
        floatView = findViewById(R.id.video_floatview);
        viewerInfoLayout = findViewById(R.id.sd_player_viewer_info);
        viewerMaskLayout = findViewById(R.id.sd_player_viewer_mask);
        viewerNumberText = findViewById(R.id.sd_player_viewer_number);
        totalTimeText = findViewById(R.id.sd_player_total_time);
        initMuteButton();
        initSeekBar();
        initControls();
        initCompletionPanel();
        // Starts the auto-hide cycle; hideControlsRunnable will not act until loading is
        // dismissed.
        scheduleHideControls();
    }

    /**
     * Wires every button. Play buttons toggle playback, orientation and exit buttons either enter
     * fullscreen or finish the fullscreen activity, "more" opens the share dialog, and the back
     * button either finishes the activity or sends a backButtonClick event inline.
     */
    private void initControls() {
        View.OnClickListener playClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the fullscreen timestamp makes sure play() is not suppressed by the 1 s
                // window after a fullscreen switch.
                lastFullScreenTime = 0L;
                togglePlay();
            }
        };

        playButton = (TextView) findViewById(R.id.video_play_btn);
        playButton.setOnClickListener(playClickListener);

        fullscreenPlayButton = (TextView) findViewById(R.id.playing_video_play_btn_fullscreen);
        fullscreenPlayButton.setOnClickListener(playClickListener);

        // 切换方向
        View.OnClickListener orientationClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (fullScreen) {
                        finishActivity();
                    } else {
                        enterFullScreen();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        switchOrientationButton = (TextView) findViewById(R.id.playing_video_switch_orientation_btn);
        switchOrientationButton.setOnClickListener(orientationClickListener);

        exitFullscreenButton = (TextView) findViewById(R.id.playing_video_exit_fullscreen_btn);
        exitFullscreenButton.setOnClickListener(orientationClickListener);

        moreButton = (TextView) findViewById(R.id.playing_video_more_fullscreen_btn);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    finishActivity();
                } else {
                    sendBackButtonEvent();
                }
            }
        });

        fullscreenLayout = findViewById(R.id.video_fullscreen_layout);
        fullscreenLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two clicks less than 200 ms apart count as a double tap. A single tap is posted
                // as message 7 with a 210 ms delay, so a second click can cancel it. Example:
                // clicks at t=1000 and t=1150 give 150 < 200, so message 7 is removed and 8 is
                // sent. Clicks at 1000 and 1300 give two single taps.
                prevTapTime = lastTapTime;
                lastTapTime = System.currentTimeMillis();

                if (lastTapTime - prevTapTime < 200L) {
                    // double click
                    lastTapTime = 0L;
                    // Both times are zeroed so a third quick click starts a new pair instead of
                    // forming another double tap.
                    prevTapTime = 0L;

                    handler.removeMessages(7);
                    handler.sendEmptyMessage(8);
                } else {
                    // single click
                    handler.sendEmptyMessageDelayed(7, 210L);
                }

            }
        });

        // Gestures apply only in fullscreen, with a listener set and no completion or error
        // overlay. Vertical drags become brightness or volume callbacks, and horizontal drags step
        // the seek bar. The listener returns true only once a drag is detected, so plain taps
        // still reach the click listener for tap detection.
        fullscreenLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (isCompletionShowing() || isErrorTipsShowing() || sdLiveFullScreenOperateListener == null ||
                        !fullScreen) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 先判断横竖哪个距离大来决定是哪个事件
                    if (!draggingVertical && !draggingHorizontal) {
                        // The direction is decided once per gesture, on the first move past 5 px,
                        // by whichever axis moved more. Example: dx=8, dy=3 locks horizontal;
                        // dx=dy or both under 5 px stays undecided.
                        float distanceY = Math.abs(event.getY() - touchStartY);
                        float distanceX = Math.abs(event.getX() - touchStartX);

                        draggingVertical = distanceY > distanceX && distanceY > 5;
                        draggingHorizontal = distanceX > distanceY && distanceX > 5;
                    }

                    // touchDownY moves to the current point after each step, so onDrag gets
                    // incremental 15 px-or-more deltas and not the total from the start.
                    float deltaY = event.getY() - touchDownY;
                    if (Math.abs(deltaY) > 15 && draggingVertical) {
                        touchDownY = event.getY();
                        sdLiveFullScreenOperateListener.onDrag(dragLeftSide, deltaY);
                    } else {
                        float deltaX = event.getX() - touchDownX;
                        if (Math.abs(deltaX) > 15 && draggingHorizontal) {
                            if (!seekingByDrag) {  // touchMove 第一次响应的时候
                                onSeekStart();
                                seekingByDrag = true;
                            }
                            // adjust progress
                            touchDownX = event.getX();

                            // Each qualifying event moves the bar by exactly 1000 (one second, as
                            // the time text shows progress / 1000) in the drag direction, however
                            // far the finger moved, clamped to 0..max. Example: progress 500 and a
                            // left step gives 0.
                            int newProgress = Math.max(0, Math.min(seekBar.getProgress() +
                                            (deltaX > 0 ? 1000 : -1000),
                                    seekBar.getMax()));

                            seekBar.setProgress(newProgress);
                            onSeekProgressChanged(newProgress);
                            seekingByDrag = true;
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    draggingVertical = false;
                    draggingHorizontal = false;
                    seekingByDrag = false;

                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    // Left half versus right half of the layout picks what the vertical drag
                    // controls (see onDrag).
                    dragLeftSide = event.getX() <= fullscreenLayout.getWidth() / 2f;

                    touchStartY = event.getY();
                    touchStartX = event.getX();

                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Runs before the drag flags are cleared, because reportGesture reads them.
                    reportGesture();
                    final boolean dragConsumed = draggingVertical || draggingHorizontal;

                    draggingVertical = false;
                    draggingHorizontal = false;

                    touchDownY = 0;
                    touchDownX = 0;

                    // Cleared here, but onSeekStop sets it again when it has to queue the seek on
                    // a stopped or completed player.
                    userSeeking = false;

                    if (seekingByDrag) {  // 若手势滑动，则上报进度事件
                        seekingByDrag = false;
                        final int progress = seekBar.getProgress();

                        onSeekStop(progress);
                    }
                    // Returning true for a drag means the click listener does not also treat the
                    // release as a tap.
                    return dragConsumed;
                }

                return draggingVertical || draggingHorizontal;
            }
        });
    }

    /**
     * Left-side vertical, right-side vertical and horizontal drags each report their own event;
     * taps report nothing.
     */
    private void reportGesture() {
        if (draggingVertical && dragLeftSide) {
            CBossReporter.reportEventName("news.shushipindiceng.gesture_brightness");
        } else if (draggingVertical) {
            CBossReporter.reportEventName("news.shushipindiceng.gesture_volume");
        } else if (draggingHorizontal) {
            CBossReporter.reportEventName("news.shushipindiceng.gesture_duration");
        }
    }

    /**
     * Taps are ignored while the error tips or the spinner are showing. With the menu on they
     * toggle controls; otherwise they go to the script layer as onSingleTap events.
     */
    private void onSingleTap() {
        if (isErrorTipsShowing() || isLoading()) {
            return;
        }

        if (menuEnabled) {
            toggleControls();
        } else {
            sendSingleClickEvent();
        }
    }

    /**
     * Also ignored while the replay panel shows, so a double tap cannot restart playback over it.
     */
    private void onDoubleTap() {
        if (isCompletionShowing() || isErrorTipsShowing() || isLoading()) {
            return;
        }

        if (menuEnabled) {
            togglePlay();
        } else {
            sendDoubleClickEvent();
        }
    }

    /**
     * Clicking restarts the 3 s auto-hide timer so the controls stay up while the user changes
     * mute state.
     */
    private void initMuteButton() {
        muteButton = (TextView) findViewById(R.id.playing_video_mute_btn);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelHideControls();
                scheduleHideControls();
                setPlayerMuteState(!muted);
            }
        });
    }

    private float touchStartY = 0.f;
    private float touchStartX = 0.f; // 触摸点在竖直和水平方向上的坐标

    /**
     * Sets userSeeking so timer ticks stop moving the bar, and keeps the controls visible for the
     * whole drag.
     */
    private void onSeekStart() {
        // 拖拽时保持控制栏显示
        userSeeking = true;
        showControls();
        cancelHideControls();
        if (sdLiveFullScreenOperateListener != null) {
            sdLiveFullScreenOperateListener.onSeekBarProgressStartTrack();
        }
    }

    /**
     * The SeekBar calls this for programmatic setProgress as well, so the start-time text follows
     * timer ticks too. The fullscreen listener is told only during a user seek, and it gets the
     * formatted text, "00:00" when there is no label.
     */
    private void onSeekProgressChanged(int progress) {
        setTimeText(playStart, progress / 1000);
        if (sdLiveFullScreenOperateListener != null && userSeeking) {
            String startTime = "00:00";
            if (playStart != null) {
                startTime = playStart.getText().toString();
            }
            sdLiveFullScreenOperateListener.onSeekBarProgressChanged(startTime);
        }
    }

    /**
     * With a live player and no replay panel, the seek is applied now. Otherwise it is stored as
     * pending and play() starts the player, and seekToPending applies it once the player runs.
     * Stamping lastSeekTime makes the next timer tick within 500 ms skip, so the bar does not snap
     * back to the old position.
     */
    private void onSeekStop(int progress) {
        if (superPlayer != null && !isCompletionShowing()) {
            userSeeking = false;

            superPlayer.seekTo(progress, 3);
        } else {
            seekPending = true;
            seekTarget = progress;

            userSeeking = true;

            play();
        }

        lastSeekTime = System.currentTimeMillis();
        scheduleHideControls();

        if (sdLiveFullScreenOperateListener != null) {
            sdLiveFullScreenOperateListener.onSeekBarProgressStopTrack();
        }
    }

    private void initSeekBar() {
        seekBar = (SdScrollableSeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onSeekProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == null) {
                    return;
                }

                final int progress = seekBar.getProgress();
                onSeekStop(progress);
            }
        });
    }

    /**
     * Converts whole seconds to mm:ss, with minutes not capped at 59. Example: 125 gives "02:05"
     * and 3725 gives "62:05". It does nothing while the menu is disabled.
     */
    private void setTimeText(TextView textView, int timeInSec) {
        if (!menuEnabled) {
            return;
        }

        final int min = timeInSec/60;
        final int sec = timeInSec%60;

        if (textView != null) {
            textView.setText(String.format(Locale.getDefault(), "%02d:%02d", min, sec));
        }
    }

    /**
     * The second branch is the pinned inline state (controls pinned visible, not fullscreen, no
     * replay panel) and shows the play button, viewer info, mask and title. The first branch
     * covers auto-hide, fullscreen and completion: it shows the float bar and title, plus the play
     * button only inline with no replay panel.
     */
    private void showControls() {
        if (!menuEnabled) {
            return;
        }

        if (isErrorTipsShowing() || isLoading()) {
            return;
        }

        if (!controlsVisibleFlag || fullScreen || isCompletionShowing()) {
            if (playButton.getVisibility() != VISIBLE &&
                    (!isCompletionShowing() && !fullScreen)) {
                ViewAnimationUtils.showWithAnimation(playButton, animationEndListener);
            }

            if (floatView.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(floatView, animationEndListener);
            }

            if (backTitleLayout.getVisibility() != VISIBLE && titleVisibleFlag) {
                ViewAnimationUtils.showWithAnimation(backTitleLayout, animationEndListener);
            }
        } else {
            if (playButton.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(playButton, animationEndListener);
            }

            if (viewerInfoLayout.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(viewerInfoLayout, animationEndListener);
            }

            if (viewerMaskLayout.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(viewerMaskLayout, animationEndListener);
            }

            if (backTitleLayout.getVisibility() != VISIBLE && titleVisibleFlag) {
                ViewAnimationUtils.showWithAnimation(backTitleLayout, animationEndListener);
            }
        }
    }

    /**
     * Inline without the replay panel, the float bar always hides, but the play button, viewer
     * info, mask and title hide only in auto-hide mode. In fullscreen or with the replay panel,
     * every element hides except the play button in fullscreen.
     */
    public void hideControls() {
        if (!menuEnabled) {
            return;
        }

        if (!fullScreen && !isCompletionShowing()) {
            if (playButton.getVisibility() == VISIBLE && !controlsVisibleFlag) {
                ViewAnimationUtils.hideWithAnimation(playButton, animationEndListener);
            }

            if (viewerInfoLayout.getVisibility() == VISIBLE && !controlsVisibleFlag) {
                ViewAnimationUtils.hideWithAnimation(viewerInfoLayout, animationEndListener);
            }

            if (viewerMaskLayout.getVisibility() == VISIBLE && !controlsVisibleFlag) {
                ViewAnimationUtils.hideWithAnimation(viewerMaskLayout, animationEndListener);
            }

            if (floatView.getVisibility() == VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(floatView, animationEndListener);
            }

            if (backTitleLayout.getVisibility() == VISIBLE && !controlsVisibleFlag) {
                ViewAnimationUtils.hideWithAnimation(backTitleLayout, animationEndListener);
            }
        } else {
            if (playButton.getVisibility() == VISIBLE && !fullScreen) {
                ViewAnimationUtils.hideWithAnimation(playButton, animationEndListener);
            }

            if (viewerInfoLayout.getVisibility() == VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(viewerInfoLayout, animationEndListener);
            }

            if (viewerMaskLayout.getVisibility() == VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(viewerMaskLayout, animationEndListener);
            }

            if (floatView.getVisibility() == VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(floatView, animationEndListener);
            }

            if (backTitleLayout.getVisibility() == VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(backTitleLayout, animationEndListener);
            }
        }
    }

    /**
     * In the pinned inline state it re-shows the inline set. Otherwise the float bar's visibility
     * decides: visible means hide everything, hidden means show.
     */
    private void toggleControls() {
        if (!menuEnabled) {
            return;
        }

        if (isErrorTipsShowing() || isLoading()) {
            return;
        }

        if (controlsVisibleFlag && !fullScreen && !isCompletionShowing()) {
            if (playButton.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(playButton, animationEndListener);
            }

            if (viewerInfoLayout.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(viewerInfoLayout, animationEndListener);
            }

            if (viewerMaskLayout.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(viewerMaskLayout, animationEndListener);
            }

            if (backTitleLayout.getVisibility() != VISIBLE && titleVisibleFlag) {
                ViewAnimationUtils.showWithAnimation(backTitleLayout, animationEndListener);
            }
        } else if (floatView.getVisibility() == VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Cancelling first keeps at most one pending hide, so each interaction restarts the full 3 s.
     */
    private void scheduleHideControls() {
        cancelHideControls();
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    private void cancelHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    private void cancelHideError() {
        handler.removeCallbacks(hideErrorRunnable);
    }

    private void scheduleHideError() {
        cancelHideError();
        handler.postDelayed(hideErrorRunnable, 1500L);
    }

    private void cancelDelayedRelease() {
        handler.removeCallbacks(releaseRunnable);
    }

    private void scheduleDelayedRelease() {
        cancelDelayedRelease();
        handler.postDelayed(releaseRunnable, 800L);
    }

    /**
     * The spinner is removed and the play button made invisible so only the tips show. Controls
     * hide now and come back when hideErrorRunnable fires after 1.5 s.
     */
    private void showErrorTips(String tipsText) {
        if (!menuEnabled) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        playButton.setVisibility(View.INVISIBLE);
        errorTips.setTipsText(tipsText);
        errorTips.setVisibility(View.VISIBLE);
        ViewAnimationUtils.showWithAnimation(errorTips, null);

        hideControls();

        scheduleHideError();
    }

    private boolean isErrorTipsShowing() {
        return errorTips != null && errorTips.getVisibility() == View.VISIBLE;
    }

    /**
     * Replay clears the fullscreen timestamp so play() runs right away. The two share buttons pass
     * 4 and 5, which onShare maps to "wx" and "pyq".
     */
    private void initCompletionPanel() {
        completionMaskBg = findViewById(R.id.sd_player_completion_mask_layout_bg);
        completionMask = findViewById(R.id.sd_player_completion_mask_layout);
        findViewById(R.id.sd_video_player_completion_btn_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFullScreenTime = 0L;
                hideCompletionPanel();
                play();
            }
        });

        findViewById(R.id.sd_video_player_completion_btn_share_wx).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare(4);
            }
        });

        findViewById(R.id.sd_video_player_completion_btn_share_pyq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare(5);
            }
        });
    }

    /**
     * The bar and time go back to zero even when no panel is shown. The mask is made visible
     * before showControls, so isCompletionShowing is already true there and the completion branch
     * is taken.
     */
    private void showCompletionPanel() {
        if (!menuEnabled) {
            return;
        }

        if (seekBar != null) {
            seekBar.setProgress(0);
            setTimeText(playStart, 0);
        }

        if (showReplayPanel) {
            if (completionMask != null) {
                completionMask.setVisibility(View.VISIBLE);
            }

            if (completionMaskBg != null) {
                completionMaskBg.setVisibility(View.VISIBLE);
            }

            showControls();
            if (playButton != null) {
                playButton.setVisibility(INVISIBLE);
            }

            if (sdLiveFullScreenOperateListener != null) {
                sdLiveFullScreenOperateListener.onCompltionViewShow();
            }
        }
    }

    private void hideCompletionPanel() {
        if (completionMask != null) {
            completionMask.setVisibility(View.INVISIBLE);
        }

        if (completionMaskBg != null) {
            completionMaskBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires showReplayPanel, so with the panel turned off none of the completion guards apply.
     */
    private boolean isCompletionShowing() {
        return showReplayPanel && completionMask != null &&
                completionMask.getVisibility() == VISIBLE;
    }

    /**
     * Order matters: the handler has to exist before initViews schedules the auto-hide, and the
     * receiver is registered with the constructor's context.
     */
    private void initPlayerState() {
        playerTag = System.currentTimeMillis();
        handler = new PlayerStatusHandler(this);
        registerActionReceiver();
    }


    /**
     * The parameter true means muted. The state is always stored and applied to the player only if
     * one exists; case 4 and resumeFromPause apply it again after each start. The button text
     * changes only while the menu is enabled.
     */
    public void setPlayerMuteState(final boolean isOPen) {
        muted = isOPen;
        if (superPlayer != null){
            superPlayer.setOutputMute(muted);
        }
        if (muteButton != null && menuEnabled) {
            if (isOPen) {
                muteButton.setText(R.string.player_mute);
            } else {
                muteButton.setText(R.string.player_volume_decrease);
            }
        }
    }

    public boolean getPlayerMuteState() {
        return muted;
    }

    /**
     * Builds a player on videoView with looping off. The completion, error and info callbacks do
     * no view work themselves; they post numbered messages, so PlayerStatusHandler does it. Only
     * the prepared callback starts playback directly when startWhenPrepared is set.
     */
    private void createPlayer() {
        superPlayer = SuperPlayerFactory.a(JarEnv.sApplicationContext, 1, videoView);
        superPlayer.setLoopback(false);

        superPlayer.setOnVideoPreparedListener(new ISuperPlayer.OnVideoPreparedListener() {
            @Override
            public void onVideoPrepared(ISuperPlayer player) {
                sendPlayStatus(2, 0);

                logInfo("onPrepared: 视频prepared");

                playerPrepared = true;
                // Starts only when a play was requested; a preload-only player stays prepared and
                // idle. Message 4 then starts the position timer and applies mute and pending seek
                // on the handler.
                if (startWhenPrepared) {
                    logInfo("onPrepared: 视频prepared 调用start 开始播放");

                    superPlayer.a_5();
                    playing = true;
                    resumeAfterDetach = false;
                    requestAudioFocus();

                    sendPlayStatus(3, 0);

                    sendPlayerMessage(4, "");
                }
            }
        });
        superPlayer.setOnCompletionListener(new ISuperPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(ISuperPlayer player) {
                logInfo("onCompletion: 视频播放结束");

                sendPlayerMessage(2, "播放完成");
            }
        });
        superPlayer.setOnErrorListener(new ISuperPlayer.OnErrorListener() {
            @Override
            public boolean onError(ISuperPlayer player, int errorModule, int errorType, int errorCode, String extraInfo) {
                logError("onError: error type " + errorType + ", errorCode: " + errorCode);

                sendPlayStatus(8, errorType);  // error跳转枚举type

                // The three listed codes (marked as network failures) go to message 6, and every
                // other error goes to message 3. Both stop and release the player and show the
                // thumbnail; only the tips text differs.
                if (errorType == 1101 || errorType == 2001 || errorCode == 1401002) { // 网络异常
                    sendPlayerMessage(6, String.valueOf(errorType));
                } else {
                    sendPlayerMessage(3, String.valueOf(errorType));
                }

                return false;
            }
        });
        superPlayer.setOnInfoListener(new ISuperPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(ISuperPlayer player, int what, long extra, long extra2, Object extraObject) {
                // 105 and 106 go to message 5 (first frame drawn). Other codes are posted with the
                // info code as the message number, and a code with no case in the handler is only
                // logged by the default branch.
                if (what == 105 || what == 106) { // 开始渲染绘制
                    sendPlayerMessage(5, "第一帧开始绘制");
                } else {
                    sendPlayerMessage(what, "TPPlayerMsg info message " + what);
                }
                return false;
            }
        });
        superPlayer.setOnVideoSizeChangedListener(new ISuperPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(ISuperPlayer player, int width, int height) {
                videoView.setVideoSize(width, height);
            }
        });
    }

    public void resetVideoView() {
        if (videoView != null) {
            videoView.reset();
        }
    }

    /**
     * Set only by release; updatePlayButton checks it so teardown does not touch views afterwards.
     */
    private boolean isDestroyed = false;

    /**
     * Final teardown. isDestroyed is set first so the updatePlayButton calls inside stopPlayer
     * return early. Pending hide, error and release runnables are cancelled, the receiver is
     * unregistered (errors printed), and the timer is cancelled for good.
     */
    @Override
    public void release() {
        isDestroyed = true;
        if (superPlayer != null) {
            stopPlayer();
            superPlayer.d_3();
            superPlayer = null;
        }

        cancelDelayedRelease();

        cancelHideControls();
        cancelHideError();

        cancelHideThumbnail();

        try {
            if (actionReceiver != null && getContext() != null) {
                getContext().unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        timer.cancel();
    }

    /**
     * Four paths: no player means create one; paused means resumeFromPause; prepared but not
     * playing means start now; otherwise startWhenPrepared is set and preload lets the prepared
     * callback start. Apart from the paused path, each path then switches the controls to
     * auto-hide, shows the pause icon and spinner, and tells other players to stop.
     */
    private void startPlay() {
        // 从完成页起播需要隐藏完成页
        hideCompletionPanel();

        // A fresh player has nothing paused or prepared, so stale flags from a released player
        // cannot send it down the wrong path.
        if (superPlayer == null) {
            paused = false;
            playerPrepared = false;
            createPlayer();
        }

        if (paused) {
            resumeFromPause();
        } else {
            if (playerPrepared) {
                if (!playing) {
                    superPlayer.a_5();
                    playing = true;
                    resumeAfterDetach = false;

                    requestAudioFocus();
                    sendPlayerMessage(4, "");

                    sendPlayStatus(3, 0);
                }
            } else {
                startWhenPrepared = true;
                preload();
            }
            // From here the controls auto-hide, and the next position tick or first frame runs the
            // first-frame work again.
            controlsVisibleFlag = false;
            progressReported = false;
            setShowPlayIcon(false);
            showLoading();

            // Other instances with a different tag that are loading or playing stop when they
            // receive this.
            notifyPlayerWorking();
        }
    }

    /**
     * For 1 s after the fullscreen activity opens, inline play requests are ignored so the inline
     * view does not start alongside the fullscreen one.
     */
    @Override
    public void play() {
        // 进入全屏后1秒内不在小窗中起播
        if (!fullScreen) {
            if (System.currentTimeMillis() - lastFullScreenTime < 1000)
                return;
        }

        startPlay();
    }

    @Override
    public void resume() {
        play();
    }

    /**
     * Releases the player and goes back to the thumbnail with the controls pinned. Clearing
     * loadingDismissed means the next start shows the spinner again.
     */
    @Override
    public void stop() {
        controlsVisibleFlag = true;
        if (superPlayer != null) {
            stopPlayer();
            superPlayer.d_3();
            superPlayer = null;
        }
        loadingDismissed = false;
        hideCompletionPanel();
        hideControls();

        showThumbnail(thumbUrl);

    }

    /**
     * Does nothing while the replay panel shows, since there is no player to pause. Otherwise the
     * controls are pinned and the float bar is hidden.
     */
    public void doPause() {
        if (isCompletionShowing()) {
            return;
        }

        controlsVisibleFlag = true;

        pauseWithReport();

        if (floatView != null && floatView.getVisibility() == VISIBLE) {
            floatView.setVisibility(GONE);
        }
    }

    /**
     * Uses the same 1 s window as play(), so pause requests arriving just after fullscreen opens
     * do not pause the inline player.
     */
    @Override
    public void pause() {
        if (System.currentTimeMillis() - lastFullScreenTime < 1000) {
            return;
        }
        doPause();
    }

    @Override
    public void preload() {
        try {
            // Also called from startPlay after a player exists; the null check creates one only
            // when preload is called first.
            if (superPlayer == null) {
                playerPrepared = false;
                createPlayer();
            }

            // Opening only happens with a non-empty vid and an unprepared player, so repeated
            // preload() calls do not reopen the stream.
            if (vid != null && vid.length() > 0 && !playerPrepared) {
                sendPlayStatus(1, 0);
                SuperPlayerVideoInfo playerVideoInfo = SuperPlayerFactory.a(vid);
                superPlayer.a(getContext(), playerVideoInfo, 0L);
                sendLoadingStatus("1");
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only a started player reacts. Message 9 stops a loading player or pauses a playing one on
     * the handler's thread.
     */
    @Override
    public void onAudioFocusLoss() {
        if (playing) {
            sendPlayerMessage(9, "");
        }
    }

    private void pauseWithReport() {
        pauseInternal(true);
    }

    /**
     * The play icon is set even when nothing is playing. reportProgress false is used by
     * enterFullScreen so the pause for the snapshot is not reported. Cancelling positionTask stops
     * the ticks while paused.
     */
    private void pauseInternal(boolean reportProgress) {
        setShowPlayIcon(true);

        if (!playing || superPlayer == null) {
            return;
        }

        if (reportProgress) {
            reportPauseProgress();
        }

        superPlayer.b_3();
        paused = true;
        resumeAfterDetach = false;

        if (videoView != null) {
            videoView.setKeepScreenOn(false);
        }

        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }

        abandonAudioFocus();

        sendPlayStatus(4, (int) superPlayer.b_4());
    }

    /**
     * Mirrors the start path of message 4: restart the 500 ms tick, reapply mute, apply any
     * pending seek, and tell other players to stop. Message 5 then hides the spinner and thumbnail
     * as if a first frame had arrived.
     */
    private void resumeFromPause() {
        if (!paused || superPlayer == null) {
            return;
        }

        superPlayer.a_5();
        paused = false;
        controlsVisibleFlag = false;
        resumeAfterDetach = false;

        requestAudioFocus();

        if (videoView != null) {
            videoView.setKeepScreenOn(true);
        }

        if (positionTask != null) {
            positionTask.cancel();
            // purge drops the cancelled task from the timer queue before a new one is scheduled.
            timer.purge();
        }
        positionTask = new PositionTimerTask();
        timer.schedule(positionTask, 0L, 500L/*interval millisecond*/);

        setShowPlayIcon(false);

        sendPlayStatus(3, 0);

        setPlayerMuteState(muted);

        seekToPending();

        notifyPlayerWorking();

        sendPlayerMessage(5, null);
    }

    /**
     * Reports progress when the player was actively playing or resuming after detach, then clears
     * every playback flag. The player object itself stays allocated; callers release it
     * afterwards.
     */
    private void stopPlayer() {
        if ((playing && !paused) || isActivelyPlaying()) {
            reportPauseProgress();
        }

        playing = false;
        startWhenPrepared = false;
        playerPrepared = false;
        paused = false;
        resumeAfterDetach = false;

        if (superPlayer != null) {
            superPlayer.stop();
            superPlayer.reset();
        }

        sendPlayStatus(6, 0);

        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }

        if (videoView != null) {
            videoView.setKeepScreenOn(false);
        }

        hideLoading();
        setShowPlayIcon(true);
        abandonAudioFocus();
    }

    /**
     * Used by the completion and error handlers; the player is stopped before release so progress
     * is reported first.
     */
    private void stopAndReleasePlayer() {
        stopPlayer();

        if (superPlayer != null) {
            superPlayer.d_3();
            superPlayer = null;
        }
    }

    /**
     * With no started player it plays and hides the controls; when paused it resumes; when playing
     * it pauses and restarts the auto-hide timer so the controls stay briefly.
     */
    public void togglePlay() {
        if (!playing || superPlayer == null) {
            play();
            hideControls();
        } else {
            if (paused) {
                resumeFromPause();
                hideControls();
            } else {
                pauseWithReport();
                cancelHideControls();
                scheduleHideControls();
            }
        }
    }

    private void setShowPlayIcon(boolean showPlayIcon) {
        if (!menuEnabled) {
            return;
        }

        if (playButton == null) {
            return;
        }

        this.showPlayIcon = showPlayIcon;
        updatePlayButton();
    }

    /**
     * The replay panel forces the play button invisible. The play glyph gets 2 dp of left padding
     * and the pause glyph none. While loading, the overlay is hidden; in the pinned state it is
     * shown; in auto-hide mode the play button and title follow the float bar and a hide is
     * scheduled.
     */
    public void updatePlayButton() {
        if (isDestroyed) {  // 已销毁时不再更新
            return;
        }

        if (isCompletionShowing()) {
            playButton.setVisibility(View.INVISIBLE);
            return;
        }

        if (capturingScreenshot || !menuEnabled) {
            return;
        }

        final int d;
        if (showPlayIcon) {
            playButton.setText(R.string.player_play);
            fullscreenPlayButton.setText(R.string.player_play);
            d = JarEnv.dip2pix(2);
        } else {
            playButton.setText(R.string.player_pause);
            fullscreenPlayButton.setText(R.string.player_pause);
            d = 0;

            // Showing the pause icon means playback has restarted, so any replay panel is removed.
            hideCompletionPanel();
        }

        if (isLoading()) {  // loading状态下
            backTitleLayout.setVisibility(GONE);
            viewerInfoLayout.setVisibility(GONE);
            playButton.setVisibility(GONE);
            viewerMaskLayout.setVisibility(GONE);
        } else {
            if (controlsVisibleFlag) {
                playButton.setVisibility(fullScreen ? GONE : VISIBLE);
                viewerInfoLayout.setVisibility(fullScreen ? GONE : VISIBLE);
                backTitleLayout.setVisibility(titleVisibleFlag ? VISIBLE : View.GONE);
                viewerMaskLayout.setVisibility(fullScreen ? GONE : VISIBLE);
            } else {
                playButton.setVisibility(fullScreen ? GONE : floatView.getVisibility());
                backTitleLayout.setVisibility(floatView.getVisibility());
                viewerInfoLayout.setVisibility(GONE);
                viewerMaskLayout.setVisibility(GONE);
                scheduleHideControls();
            }
        }

        playButton.setPadding(d, 0, 0, 0);
    }

    /**
     * The flag is set only when a mobile network was found, so a view that started on another
     * network can still show the toast later.
     */
    private void showMobileNetworkToast() {
        if (mobileToastShown) {
            return;
        }

        if (TPNetworkMonitor.isMobileNetworkAvailable()) {
            if (PConfigurationCore.isKingCard) {
                TPToast.shortTimeShow("您正在免流量播放");
            } else {
                TPToast.shortTimeShow("您正在使用流量播放");
            }

            mobileToastShown = true;
        }
    }

    /**
     * A thumbUrl equal to the snapshot path is decoded from the local file; anything else loads
     * through Glide. The default placeholder is used only when playback has not completed. The
     * mask is shown with the image.
     */
    private void showThumbnail(String thumbUrl) {
        if (videoView == null || !showSnapshotFlag) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (firstFrameImage.getVisibility() != View.VISIBLE) {
            firstFrameImage.setVisibility(VISIBLE);
        }

        if (viewerMaskLayout.getVisibility() != VISIBLE) {
            viewerMaskLayout.setVisibility(VISIBLE);
        }

        if (TextUtils.equals(SdVideoPlayerConstant.snapshotPath, thumbUrl)) {
            final Bitmap bitmap = BitmapFactory.decodeFile(thumbUrl);
            if (bitmap != null) {
                firstFrameImage.setImageBitmap(bitmap);
            }
        } else {
            if (completed) {
                Glide.with(ContextHolder.getAppContext()).load(thumbUrl).into(firstFrameImage);
            } else {
                Glide.with(ContextHolder.getAppContext()).load(thumbUrl)
                        .placeholder(SkinResourcesUtils.getDrawable(R.drawable.sd_videoplayer_thumb_default)).into(firstFrameImage);
            }
        }
    }

    /**
     * Hides the thumbnail and mask 150 ms later; thumbHiding makes repeated tick calls no-ops
     * while the hide is pending.
     */
    private void hideThumbnailDelayed() {
        // delay hiding the thumbnail
        if (firstFrameImage != null && firstFrameImage.getVisibility() == VISIBLE) {
            if (thumbHiding) {
                return;
            }

            cancelHideThumbnail();

            hideThumbRunnable = new Runnable() {
                @Override
                public void run() {
                    firstFrameImage.setVisibility(GONE);
                    viewerMaskLayout.setVisibility(GONE);

                    thumbHiding = false;
                }
            };
            handler.postDelayed(hideThumbRunnable, 150L);
            thumbHiding = true;
        }
    }

    private void cancelHideThumbnail() {
        if (hideThumbRunnable != null) {
            handler.removeCallbacks(hideThumbRunnable);
            hideThumbRunnable = null;
            thumbHiding = false;
        }
    }

    /**
     * Only VISIBLE counts; hideLoading sets INVISIBLE, which reads as not loading.
     */
    private boolean isLoading() {
        return loadingView.getVisibility() == VISIBLE;
    }

    /**
     * Skipped once loading has been dismissed, so pause and resume cycles do not bring the spinner
     * back until a stop clears loadingDismissed.
     */
    private void showLoading() {
        if (!menuEnabled) {
            return;
        }

        if (loadingDismissed) {
            return;
        }

        if (loadingView == null || loadingImage == null || getContext() == null) {
            return;
        }

        if (loadingView.getVisibility() == VISIBLE) {
            return;
        }

        loadingView.setVisibility(VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sd_live_loading_rotate_animation);
        anim.setDuration(3000L);

        loadingImage.clearAnimation();
        loadingImage.startAnimation(anim);

        playButton.setVisibility(GONE);
    }

    /**
     * The play button (inline only) and title take the float bar's visibility, so they appear only
     * if the controls are up. Setting loadingDismissed lets auto-hide work and blocks further
     * spinners until a stop.
     */
    private void hideLoading() {
        if (!menuEnabled) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        if (playButton != null && !fullScreen) {
            playButton.setVisibility(floatView.getVisibility());
        }
        if (backTitleLayout != null) {
            backTitleLayout.setVisibility(floatView.getVisibility());
        }

        loadingDismissed = true;
    }

    /**
     * Builds platform items from "to" and function items from the optional "function" list,
     * skipping types that SHYShareUtils does not map. The dialog opens only with at least one
     * platform item, and shareDialog stays set until dismissal so a second open is ignored.
     * Exceptions are printed and swallowed.
     */
    private void showShareDialog() {
        if (shareInfo == null) {
            return;
        }

        try {
            HippyArray to = shareInfo.getArray("to");
            ArrayList<ShareItemData> shareItems = new ArrayList<>();
            for (int i = 0; i < to.size(); i++) {
                String shareType = to.getString(i);
                ShareItemData shareItem = SHYShareUtils.createPlatformShareItem(shareType);
                if (shareItem != null) {
                    shareItems.add(shareItem);
                }
            }

            HippyArray function = shareInfo.getArray("function");
            ArrayList<ShareItemData> functionItems = new ArrayList<>();
            for (int i = 0; function != null && i < function.size(); i++) {
                String functionType = function.getString(i);
                ShareItemData item = SHYShareUtils.createPlatformShareItem(functionType);
                if (item != null) {
                    functionItems.add(item);
                }
            }

            if (shareItems.size() > 0 && getContext() != null) {
                if (shareDialog != null) {
                    return;
                }
                shareDialog = new WhereToShareSHYDialog(getContext(), shareItems, functionItems, null);
                shareDialog.setWhereToFunctionShareListener(new WhereToShareSHYDialog.WhereToShareFunctionListener() {
                    @Override
                    public void onFunctionShare(String action) {
                        onShareFunction(action);
                    }
                });
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setWhereToShareListener(new WhereToShareDialog.WhereToShareListener() {
                    @Override
                    public void onWhereToShare(int whereTo) {
                        onShare(whereTo);
                    }
                });
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        shareDialog = null;
                    }
                });
                shareDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void deleteSnapshot() {
        final File file = new File(SdVideoPlayerConstant.snapshotPath);
        file.delete();
    }

    /**
     * The play button's context is tried first because the view's own context may not be the
     * Activity.
     */
    private void finishActivity() {
        Context act = getActivityContext();
        if (act instanceof Activity) {
            ((Activity) act).finish();
        }
    }

    /**
     * Records whether playback was active before pausing, pauses without reporting, and if a
     * player is running asks it for a frame. Both capture outcomes post back through the handler,
     * which opens the fullscreen activity with hasSnapshot set only when a frame was saved. With
     * no running player the activity opens at once without a snapshot.
     */
    @Override
    public void enterFullScreen() {
        if (!(getActivityContext() instanceof Activity)) {
            return;
        }

        final boolean isPlaying = playing && !paused;
        capturingScreenshot = true;

        // 截图前先暂停播放
        if (playing) {
            pauseInternal(false);
        }
        if (superPlayer != null && playing) {
            superPlayer.a(new ISuperPlayer.OnCaptureImageListener() {
                @Override
                public void onCaptureImageSucceed(ISuperPlayer player, int captureId, int width, int height, final Bitmap bitmap) {
                    if (bitmap != null) {
                        // Only one snapshot file exists at the fixed path, so the previous one is
                        // removed before the new frame is written.
                        deleteSnapshot(); // 清除旧的截图

                        // 存储当前帧
                        TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG,
                                50, SdVideoPlayerConstant.snapshotPath);

                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                startFullScreenActivity(true, isPlaying);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                startFullScreenActivity(false, isPlaying);
                            }
                        });
                    }
                }

                @Override
                public void onCaptureImageFailed(ISuperPlayer player, int captureId, int errorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startFullScreenActivity(false, isPlaying);
                        }
                    });
                }
            });

            // The capture listener is installed before this call so the result cannot arrive with
            // nothing listening.
            try {
                superPlayer.a(superPlayer.b_4(), 0, 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            startFullScreenActivity(false, isPlaying);
        }
    }

    /**
     * The state travels as JSON in the intent under the router's page-info parameter name. The
     * timestamp is set after startActivity, opening the 1 s window that detach, play and pause all
     * check.
     */
    private void startFullScreenActivity(boolean hasSnapshot, boolean isPlaying) {
        Context act = getActivityContext();
        if (!(act instanceof Activity)) {
            return;
        }

        final String initJson = buildFullScreenParams(hasSnapshot, isPlaying);
        Intent intent = new Intent(act, SdVideoFullScreenActivity.class);
        intent.putExtra(RouterFactory.getInstance().getPageInfoParamName(), initJson);
        act.startActivity(intent);

        lastFullScreenTime = System.currentTimeMillis();
    }

    /**
     * One receiver per view for four actions, not exported on Android 13 and later. Each case
     * compares the sender's playerTag with this view's.
     */
    private void registerActionReceiver() {
        if (getContext() == null) {
            return;
        }

        if (actionReceiver == null) {
            actionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final Bundle info = intent.getExtras();
                    final String action = intent.getAction();

                    if (info == null || action == null) {
                        return;
                    }

                    // A missing tag reads as 0 and so matches no view that has a real tag.
                    final long playerTag = info.getLong("playerTag");

                    switch (action) {
                        // Handled only by the inline view with the matching tag. It re-enables
                        // play-button updates, takes the fullscreen mute state, then either shows
                        // completion or restores progress. The timestamp is set after
                        // restoreProgress, so that call's play() is not blocked by the window.
                        case "SD_VideoPlayer_Action_FullScreen_Quit_Event": { // 横竖屏切换，通知源页面更新进度
                            if (playerTag != SdVideoPlayerView.this.playerTag) {
                                return;
                            }

                            if (fullScreen) {
                                return;
                            }

                            capturingScreenshot = false;
                            updatePlayButton();

                            final int progress = info.getInt("progress");
                            final boolean isPlaying = info.getBoolean("isPlaying");
                            final boolean isComplete = info.getBoolean("isComplete");
                            final boolean isMute = info.getBoolean("isMute");

                            setPlayerMuteState(isMute);

                            if (isComplete) {
                                sendPlayerMessage(2, "播放完成");
                            } else {
                                restoreProgress(progress, isPlaying);
                            }

                            lastFullScreenTime = System.currentTimeMillis();
                        }
                        break;

                        // The fullscreen view cannot reach the script layer itself, so the inline
                        // view re-emits its events; with fullScreen false, sendEvent sends them as
                        // Hippy view events.
                        case "SD_VideoPlayer_Action_FullScreen_Front_Event": {  // 全屏页转发的事件
                            if (playerTag != SdVideoPlayerView.this.playerTag) {
                                return;
                            }

                            if (fullScreen) {
                                return;
                            }

                            final String eventName = info.getString("event");
                            final String param = info.getString("param");

                            sendEvent(eventName, SdUtil.parseJsonToHippyMap(param));

                        }
                        break;

                        // The reverse direction: only the fullscreen view takes share info pushed
                        // from the inline view.
                        case "SD_VideoPlayer_Action_FullScreen_UpdateInfo_Event": {  // 更新分享信息
                            if (!fullScreen || playerTag != SdVideoPlayerView.this.playerTag) {
                                return;
                            }

                            final String shareInfoString = info.getString("shareInfo");
                            shareInfo = SdUtil.parseJsonToHippyMap(shareInfoString);
                        }

                        break;

                        // Sent by other players when they start. A loading player just stops. A
                        // started player (playing or paused) stores its current position as a
                        // pending seek and stops, so its next play resumes from there.
                        case "SD_VideoPlayer_Action_Player_Working_Event": {  // 其他播放器开始工作时停止本播放器
                            if (playerTag == SdVideoPlayerView.this.playerTag) {
                                return;
                            }

                            if (isLoading()) { // 停止loading播放器
                                stop();
                            } else if (playing && superPlayer != null) {  // 切播放器传递进度、状态
                                seekPending = true;
                                userSeeking = true;

                                seekTarget = (int) superPlayer.b_4();
                                stop();
                            }
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("SD_VideoPlayer_Action_FullScreen_Quit_Event");
            filter.addAction("SD_VideoPlayer_Action_FullScreen_Front_Event");
            filter.addAction("SD_VideoPlayer_Action_FullScreen_UpdateInfo_Event");
            filter.addAction("SD_VideoPlayer_Action_Player_Working_Event");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(actionReceiver, filter);
            }
        }
    }

    /**
     * Fullscreen swaps the orientation button for exit, more and back buttons, and widens the
     * title's right margin from 15 dp to 45 dp.
     */
    public void setFullScreenMode(final boolean fullScreen) {
        this.fullScreen = fullScreen;

        if (this.fullScreen) {
            switchOrientationButton.setVisibility(GONE);
            exitFullscreenButton.setVisibility(VISIBLE);
            moreButton.setVisibility(VISIBLE);

            backButton.setVisibility(VISIBLE);
            backTitleLayout.setVisibility(VISIBLE);
        } else {
            switchOrientationButton.setVisibility(VISIBLE);
            exitFullscreenButton.setVisibility(GONE);
            moreButton.setVisibility(GONE);

            backButton.setVisibility(GONE);
        }

        int paddingRight = fullScreen ? 45 : 15;
        final int p = JarEnv.dip2pix(paddingRight);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fullscreenTitle.getLayoutParams();
        layoutParams.rightMargin = p;
        layoutParams.setMarginEnd(p);
        fullscreenTitle.setLayoutParams(layoutParams);
    }

    /**
     * Reads the keys written by buildFullScreenParams. The snapshot file is preferred when one was
     * saved, the source's playerTag is adopted, and the seek bar is set from progress and duration
     * in milliseconds. A stopped source shows the play icon with no spinner; a completed one shows
     * completion; otherwise restoreProgress resumes. getJSONObject throws JSONException when
     * "shareInfo" is absent, after everything else has been applied.
     */
    public void setFullScreenParams(JSONObject params) throws JSONException {
        String title = params.optString("title");
        updateTitle(title);

        thumbUrl = params.optString("thumbUrl");
        final String thumbPath = params.optBoolean("hasSnapshot") ?
                SdVideoPlayerConstant.snapshotPath : thumbUrl;
        showThumbnail(thumbPath);

        if (firstFrameImage != null) {
            firstFrameImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        vid = params.optString("vid");
        newsId = params.optString("newsId");
        playerTag = params.optLong("playerTag");
        showReplayPanel = params.optBoolean("showReplayPanel");
        muted = params.optBoolean("isMute");

        setPlayerMuteState(muted);

        final int progress = params.optInt("progress");
        final int duration = params.optInt("duration");
        final boolean isPlaying = params.optBoolean("isPlaying");

        // Progress and duration arrive in milliseconds; setTimeText takes whole seconds.
        setTimeText(playStart, progress / 1000);
        setTimeText(durationText, duration / 1000);

        if (seekBar != null) {
            seekBar.setMax(duration);
        }

        if (seekBar != null) {
            seekBar.setProgress(progress);
        }

        playButton.setVisibility(View.GONE);
        fullscreenPlayButton.setVisibility(View.VISIBLE);

        muteButton.setVisibility(View.GONE);

        if (!isPlaying) {
            loadingDismissed = true;
            setShowPlayIcon(true);
        }
        if (params.optBoolean("isComplete")) {
            sendPlayerMessage(2, "播放完成");
        } else {
            restoreProgress(progress, isPlaying);
        }

        shareInfo = SdUtil.jsonObjectToHippyMap(params.getJSONObject("shareInfo"));
    }

    /**
     * The pending seek is always recorded, but playback starts only when isPlaying; otherwise the
     * seek waits for the next start.
     */
    @Override
    public void restoreProgress(int seekTarget, boolean isPlaying) {
        seekPending = true;
        this.seekTarget = seekTarget;
        this.userSeeking = true;

        if (isPlaying) {
            play();
        }
    }

    public void notifyFullScreenQuit(long playerTag) {
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent("SD_VideoPlayer_Action_FullScreen_Quit_Event");
        // Uses the live player's values when one exists and falls back to the seek bar, which
        // holds the same millisecond values from the last tick.
        int progress = superPlayer != null ? (int) superPlayer.b_4() : seekBar.getProgress();
        intent.putExtra("progress", progress);
        int duration = superPlayer != null ? (int) superPlayer.a() : seekBar.getMax();
        intent.putExtra("duration", duration);
        intent.putExtra("isPlaying", playing && !paused);
        intent.putExtra("playerTag", playerTag);
        intent.putExtra("isComplete", completed);
        intent.putExtra("isMute", muted);
        intent.setPackage(getContext().getPackageName());

        getContext().sendBroadcast(intent);
    }

    public void notifyPlayerWorking() {
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent("SD_VideoPlayer_Action_Player_Working_Event");
        intent.putExtra("playerTag", playerTag);
        intent.setPackage(getContext().getPackageName());

        getContext().sendBroadcast(intent);
    }

    /**
     * Progress and duration come from the player when present, otherwise from the seek bar. Any
     * failure returns "{}", and setFullScreenParams then falls back to its opt defaults until
     * getJSONObject("shareInfo") throws.
     */
    private String buildFullScreenParams(boolean hasSnapshot, boolean isPlaying) {
        try {
            JSONObject data = new JSONObject();
            data.put("title", fullscreenTitle != null ? fullscreenTitle.getText().toString() : "");
            data.put("thumbUrl", thumbUrl);
            data.put("hasSnapshot", hasSnapshot);

            data.put("progress", superPlayer != null ? superPlayer.b_4() : seekBar.getProgress());
            data.put("duration", superPlayer != null ? superPlayer.a() : seekBar.getMax());
            data.put("isPlaying", isPlaying);
            data.put("playerTag", playerTag);
            data.put("vid", vid);
            data.put("newsId", newsId);
            data.put("showReplayPanel", showReplayPanel);
            data.put("shareInfo", SdUtil.hippyMapToJsonObject(shareInfo));
            data.put("isComplete", completed);
            data.put("isMute", this.muted);

            return data.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "{}";
    }

    /**
     * Callers have to ensure a player exists. It is reissued on each tick until the position
     * reaches seekTarget; stamping lastSeekTime makes the following tick skip.
     */
    private void seekToPending() {
        if (seekPending) {
            lastSeekTime = System.currentTimeMillis();
            superPlayer.seekTo(seekTarget, 3);
        }
    }

    /**
     * Runs on the Timer's own thread and touches no views; it only posts message 1 to the handler.
     */
    class PositionTimerTask extends TimerTask {
        @Override
        public void run() {
            sendPlayerMessage(1, "");
        }
    }

    private TimerTask positionTask;

    /**
     * Crop-fill gives render mode 2 with CENTER_CROP on the thumbnail; otherwise mode 0 with
     * FIT_CENTER, so the image lines up with the video. setConfig passes renderMode == 0 as
     * cropFill, so a config value of 0 gives mode 2.
     */
    public void setRenderMode(boolean cropFill) {
        final int renderMode;
        final ImageView.ScaleType scaleType;
        if (cropFill) {
            renderMode = 2;
            scaleType = ImageView.ScaleType.CENTER_CROP;

        } else {
            renderMode = 0;
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        if (videoView != null) {
            videoView.setXYaxis(renderMode);
        }
        if (firstFrameImage != null) {
            firstFrameImage.setScaleType(scaleType);
        }
    }

    /**
     * Disabling hides the float bar, play button and title and removes the tap listener, so the
     * fullscreen layout stops producing tap messages.
     */
    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;

        if (floatView != null && playButton != null) {
            floatView.setVisibility(enabled ? VISIBLE : GONE);
            playButton.setVisibility(enabled && !fullScreen ? VISIBLE : GONE);
            backTitleLayout.setVisibility(enabled && titleVisibleFlag ? VISIBLE : GONE);

            if (!enabled) {
                fullscreenLayout.setOnClickListener(null);
                fullscreenLayout.setClickable(false);
            }
        }
    }

    /**
     * A non-empty title replaces the text and shows the title bar. An empty or null title keeps
     * the old text and shows the bar only in fullscreen.
     */
    private void updateTitle(String title) {
        if (fullscreenTitle == null) {
            return;
        }

        if (title != null && title.length() > 0) {
            fullscreenTitle.setText(title);
            titleVisibleFlag = true;
        } else {
            titleVisibleFlag = fullScreen;
        }
    }

    /**
     * Play counts above 500000 show a fixed capped label, above 10000 show two decimals in units
     * of ten thousand (12345 gives "1.23万播放"), and 1 to 10000 show the plain number. Zero or less
     * hides the count and divider. Duration is in seconds: 125 gives "02:05".
     */
    private void updateViewerInfo(int hotNumber, int duration) {
        if (!menuEnabled) {
            return;
        }

        boolean hideHot;

        if (hotNumber > 500000) {
            viewerNumberText.setText("50万+播放");
            hideHot = false;
        } else if (hotNumber > 10000) {
            viewerNumberText.setText(String.format(Locale.getDefault(), "%.2f万播放", (float)hotNumber / 10000f));
            hideHot = false;
        } else if (hotNumber > 0) {
            viewerNumberText.setText(String.format(Locale.getDefault(), "    %d播放", hotNumber));
            hideHot = false;
        } else {
            hideHot = true;
        }

        viewerNumberText.setVisibility(hideHot ? INVISIBLE : VISIBLE);

        String dura = String.format(Locale.getDefault(), "%02d:%02d", duration/60, duration%60);
        totalTimeText.setText(dura);

        findViewById(R.id.sd_player_viewer_divider).setVisibility(hideHot ? INVISIBLE : VISIBLE);
    }

    /**
     * Used when setConfig receives a different vid, so no flag or pending seek from the old video
     * carries over.
     */
    private void resetForNewVideo() {
        stop();
        hideCompletionPanel();
        hideLoading();
        seekPending = false;
        loadingDismissed = false;
        resumeAfterDetach = false;
        userSeeking = false;
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        gestureDispatcher = dispatcher;
    }

    /**
     * Safe to call from the timer and player threads because the message is delivered on the
     * handler's thread. The text goes into the bundle under "msg_content", which only the default
     * branch reads for logging.
     */
    public void sendPlayerMessage(int infoType, final String info) {
        if (handler != null) {
            final Message message = Message.obtain(handler);
            message.what = infoType;
            final Bundle data = new Bundle();
            data.putString("msg_content", info);
            message.setData(data);
            message.sendToTarget();
        }
    }

    /**
     * playerControl is applied before playerData so menuEnabled is known when mute text, titles
     * and viewer info are set. Without "showSnapshot", the thumbnail is used if the menu, replay
     * panel or mute is on. A new vid resets the view; the same vid with no playback just refreshes
     * the thumbnail. Share info is pushed to any fullscreen view with this tag.
     */
    @Override
    public void setConfig(HippyMap map) {
        if (map == null) {
            return;
        }

        final HippyMap playerControl = map.getMap("playerControl");
        if (playerControl != null) {
            menuEnabled = playerControl.getBoolean("showMenu");
            if (!menuEnabled) {
                setMenuEnabled(false);
            }

            final boolean isOpen = playerControl.getBoolean("mute");
            setPlayerMuteState(isOpen);

            int renderMode = playerControl.getInt("renderMode");
            setRenderMode(renderMode == 0);

            if (playerControl.containsKey("showReplayPanel")) {
                showReplayPanel = playerControl.getBoolean("showReplayPanel");
            }

            if (playerControl.containsKey("showSnapshot")) {
                showSnapshotFlag = playerControl.getBoolean("showSnapshot");
            } else {  // 未传递时使用默认赋值
                showSnapshotFlag = menuEnabled || showReplayPanel || isOpen;
            }
        }

        int count = 0;
        int videoDuration = 0;
        final HippyMap playerData = map.getMap("playerData");
        if (playerData != null) {
            newsId = playerData.getString("news_id");
            thumbUrl = playerData.getString("focus_img");
            // focus_img is preferred and thumb_img is the fallback when it is missing or empty.
            if (thumbUrl == null || thumbUrl.length() <= 0) {
                thumbUrl = playerData.getString("thumb_img");
            }
            updateTitle(playerData.getString("news_title"));
            // Boolean.valueOf(String) is true only for "true", ignoring case; null and other text
            // leave the title flag as updateTitle set it.
            if (Boolean.valueOf(playerData.getString("title_flag"))) {
                titleVisibleFlag = false;
            }

            count = ValueUtils.parseInt(playerData.getString("play_num"));

            final HippyMap videoInfo = playerData.getMap("video_info");
            if (videoInfo != null) {
                final String vid = videoInfo.getString("video_id");
                videoDuration = ValueUtils.parseInt(videoInfo.getString("video_time"));

                // TextUtils.equals treats two nulls as equal, so a second config with no vid does
                // not reset the view.
                if (!TextUtils.equals(vid, this.vid)) {
                    cancelDelayedRelease();
                    this.vid = vid;
                    resetForNewVideo();
                    showThumbnail(thumbUrl);

                    // video_time is already in seconds here, unlike the millisecond values
                    // elsewhere, so it goes to setTimeText undivided.
                    setTimeText(durationText, videoDuration);

                    setShowPlayIcon(true); // 初始化播放状态
                } else if (!playing) {
                    showThumbnail(thumbUrl);
                }
            }

            updateViewerInfo(count, videoDuration);
        }

        shareInfo = map.getMap("shareInfo");
        if (shareInfo != null) {
            broadcastShareInfo();
        }
    }

    private Context getActivityContext() {
        if (playButton != null) {
            return playButton.getContext();
        }

        return getContext();
    }

    private void sendSingleClickEvent() {
        HippyMap params = new HippyMap();
        sendEvent("onSingleClick", params);
    }

    private void sendDoubleClickEvent() {
        HippyMap params = new HippyMap();
        sendEvent("onDoubleClick", params);
    }

    private void sendBackButtonEvent() {
        HippyMap params = new HippyMap();
        sendEvent("backButtonClick", params);
    }

    /**
     * Unknown actions still send onShare, with an empty type.
     */
    private void onShareFunction(String action) {
        String type = "";

        switch (action) {
            case "onShareViewFavoritButtonClick":
                type = "favorite";
                break;

            case "onShareViewUnFavoritButtonClick":
                type = "unfavorite";
                break;

            case "onShareViewCopyLinkButtonClick":
                type = "copyLink";
                break;
            default:
                break;
        }

        final HippyMap params = new HippyMap();
        params.pushString("type", type);
        sendEvent("onShare", params);
    }

    /**
     * Codes without a case still send onShare, with an empty platform.
     */
    private void onShare(int whereTo) {
        String platform = "";

        switch (whereTo) {
            case 1:
                platform = "qzone";
                break;
            case 4:
                platform = "wx";
                break;
            case 5:
                platform = "pyq";
                break;

            case 6:
                platform = "qq";
                break;
            case 7:
                platform = "gpq";
                break;

            default:
                break;
        }

        final HippyMap params = new HippyMap();
        params.pushString("type", platform);
        sendEvent("onShare", params);
    }

    private void sendLoadingStatus(String status) {
        final HippyMap params = new HippyMap();
        params.pushString("status", status);
        sendEvent("onLoadingStatusChange", params);
    }

    private void sendDurationChange(long playDuration, long totalDuration) {
        final HippyMap params = new HippyMap();
        params.pushLong("playDuration", playDuration);
        params.pushLong("totalDuration", totalDuration);
        sendEvent("onDurationChange", params);
    }

    private void sendPlayStatus(int info, int ext) {
        final HippyMap params = new HippyMap();

        params.pushLong("info", info);
        params.pushLong("ext", ext);

        sendEvent("onPlayStatusChange", params);
    }

    /**
     * A null map becomes an empty one. In fullscreen the event is broadcast with this view's tag
     * so the inline view re-emits it; inline it goes straight to the script layer. When the map
     * cannot be converted to JSON, the "param" extra is left out.
     */
    private void sendEvent(String event, HippyMap data) {
        if (data == null) {
            data = new HippyMap();
        }

        if (fullScreen) {
            Intent intent = new Intent("SD_VideoPlayer_Action_FullScreen_Front_Event");
            intent.putExtra("playerTag", playerTag);
            intent.putExtra("event", event);

            JSONObject jsonObject = SdUtil.hippyMapToJsonObject(data);
            if (jsonObject != null) {
                intent.putExtra("param", jsonObject.toString());
            }

            if (getContext() != null) {
                intent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent);
            }

        } else {
            final HippyViewEvent hippyEvent = new HippyViewEvent(event);
            hippyEvent.send(this, data);
        }
    }

    /**
     * Sent on every setConfig that carries share info; only a fullscreen view with the same tag
     * takes it.
     */
    private void broadcastShareInfo() {
        final JSONObject jsonObject = SdUtil.hippyMapToJsonObject(shareInfo);
        if (jsonObject == null || getContext() == null) {
            return;
        }

        Intent intent = new Intent("SD_VideoPlayer_Action_FullScreen_UpdateInfo_Event");
        intent.putExtra("shareInfo", jsonObject.toString());
        intent.putExtra("playerTag", playerTag);
        intent.setPackage(getContext().getPackageName());

        getContext().sendBroadcast(intent);
    }

    /**
     * Converts position and duration to whole seconds and buckets the percentage. Example: 45000
     * of 120000 ms gives 45 and 120 s, 100*45/120 = 37 with integer division, so status 2. 100
     * gives 5, 80 or more gives 4, 60 or more gives 3, 30 or more gives 2, above 0 gives 1, and 0
     * reports nothing. Durations under one second return early, and completed forces 100.
     */
    private void reportPauseProgress() {
        if (superPlayer == null) {
            return;
        }

        final long totalDuration = superPlayer.a();
        if (totalDuration <= 0) {
            return;
        }

        final long curPastSec = superPlayer.b_4() / 1000;
        final long totalSec = totalDuration / 1000;
        if (totalSec <= 0) {
            return;
        }

        final int progressInFrac;
        if (completed) {
            progressInFrac = 100;
        } else {
            progressInFrac = Math.round(100L * curPastSec / totalSec);
        }

        final int status;
        if (progressInFrac == 100) {
            status = 5;
        } else if (progressInFrac >= 80) {
            status = 4;
        } else if (progressInFrac >= 60) {
            status = 3;
        } else if (progressInFrac >= 30) {
            status = 2;
        } else if (progressInFrac > 0) {
            status = 1;
        } else {
            return;
        }

        final Map<String, String> map = new HashMap<>();

        map.put("vid", newsId);
        map.put("progress", String.valueOf(progressInFrac));
        map.put("status", String.valueOf(status));
        map.put("totalDuration", String.valueOf(totalSec));
        map.put("curDuration", String.valueOf(curPastSec));

        CBossReporter.reportMap("news.shipinbofangye.sd_video_player_pause", map);
    }

    private void logInfo(String text) {
        TPLogUtil.c("SdVideoPlayerView", text + " " + Integer.toHexString(System.identityHashCode(this)));
    }

    private void logError(String text) {
        TPLogUtil.e("SdVideoPlayerView", text + " " + Integer.toHexString(System.identityHashCode(this)));
    }

    /**
     * Holds the view weakly, so queued messages and timer posts do not keep a released view alive;
     * messages for a collected view are dropped.
     */
    private static class PlayerStatusHandler extends Handler {

        WeakReference<SdVideoPlayerView> viewRef;

        PlayerStatusHandler(SdVideoPlayerView playerView) {
            viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }

            final SdVideoPlayerView playerView = viewRef.get();
            if (playerView == null) {
                return;
            }

            switch (msg.what) {
                // Dropped if less than 500 ms after the last handled tick or seek. Outside a user
                // seek it pushes the position to the script layer, the time labels and the seek
                // bar, resizing the bar when the duration changes.
                case 1: { // 进度主动上报时序
                    if (playerView.superPlayer == null) {
                        return;
                    }

                    final long curTime = System.currentTimeMillis();
                    if (Math.abs(curTime - playerView.lastSeekTime) < 500L) {
                        return;
                    }

                    playerView.lastSeekTime = curTime;

                    long currentPosition = playerView.superPlayer.b_4();
                    long totalDuration = playerView.superPlayer.a();

                    if (!playerView.userSeeking) {  // 非主动seek
                        // report video's current progress to source page
                        playerView.sendDurationChange(currentPosition, totalDuration);
                        playerView.setTimeText(playerView.playStart, (int) currentPosition / 1000);
                        playerView.setTimeText(playerView.durationText, (int) totalDuration / 1000);

                        if (playerView.seekBar.getMax() != totalDuration) {
                            playerView.seekBar.setMax((int) totalDuration);
                        }

                        playerView.seekBar.setProgress((int) currentPosition);
                    }

                    // Example: target 30000 with position 12000 reissues the seek; position 30200
                    // clears the pending state, returns the bar to tick updates and fades the
                    // thumbnail.
                    if (playerView.seekPending) {
                        if (currentPosition >= playerView.seekTarget) {
                            playerView.seekPending = false;
                            playerView.userSeeking = false;
                            playerView.hideThumbnailDelayed();
                        } else {
                            playerView.seekToPending();
                        }
                    }

                    // The first positive position while playing does the first-frame work even if
                    // no render message arrived.
                    if (currentPosition > 0 && !playerView.progressReported &&
                            playerView.playing) {
                        playerView.progressReported = true;

                        playerView.sendLoadingStatus("0");  // 加载状态
                        playerView.setShowPlayIcon(false);
                        playerView.hideThumbnailDelayed();
                        playerView.hideLoading();
                        playerView.completed = false;
                    }
                }
                break;

                case 2: // 视频播放结束
                    // completed is set before stopAndReleasePlayer so the progress report inside
                    // stopPlayer counts as 100 % (status 5).
                    playerView.completed = true;
                    playerView.stopAndReleasePlayer();

                    playerView.showThumbnail(playerView.thumbUrl);
                    playerView.showCompletionPanel();
                    playerView.sendPlayStatus(7, 0);  // 播放结束
                    break;

                case 3: // error跳转
                    playerView.controlsVisibleFlag = true;

                    playerView.stopAndReleasePlayer();

                    playerView.showThumbnail(playerView.thumbUrl);
                    playerView.showErrorTips("请稍后重试");
                    break;

                // Follows a start from startPlay or the prepared callback: restarts the 500 ms
                // tick, keeps the screen on, reapplies mute and applies any pending seek. Errors
                // are printed so a failed schedule does not escape the handler.
                case 4:
                    try {
                        if (playerView.positionTask != null) {
                            playerView.positionTask.cancel();
                            playerView.timer.purge();
                        }

                        if (playerView.videoView != null) {
                            playerView.videoView.setKeepScreenOn(true);
                        }

                        playerView.positionTask = playerView.new PositionTimerTask();
                        playerView.timer.schedule(playerView.positionTask, 0L,
                                500L/*interval millisecond*/);

                        playerView.setShowPlayIcon(false);
                        playerView.setPlayerMuteState(playerView.muted);

                        playerView.seekToPending();

                        playerView.completed = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // Dropped unless a player has been started. It finishes loading like the first
                // tick does and may show the mobile-data toast once.
                case 5:  // 渲染调用上报
                    if (!playerView.playing) {
                        break;
                    }

                    playerView.sendLoadingStatus("0");

                    playerView.setShowPlayIcon(false);

                    playerView.hideThumbnailDelayed();

                    playerView.hideLoading();
                    playerView.showMobileNetworkToast();

                    playerView.progressReported = true;
                    playerView.completed = false;

                    break;

                case 6: // 网络错误
                    playerView.controlsVisibleFlag = true;

                    playerView.stopAndReleasePlayer();

                    playerView.showThumbnail(playerView.thumbUrl);
                    playerView.showErrorTips("网络连接断开");
                    break;

                case 7:
                    playerView.onSingleTap();
                    break;

                case 8:  // double click
                    playerView.onDoubleTap();
                    break;

                // pause() respects the 1 s fullscreen window, so a focus loss during the switch
                // leaves playback running.
                case 9:
                    if (playerView.isCompletionShowing()) {
                        return;
                    }

                    if (playerView.isLoading()) {
                        playerView.stop();
                    } else if (playerView.playing) {
                        playerView.pause();
                    }
                    break;

                default: {
                    final Bundle data = msg.getData();

                    String content = data.getString("msg_content");
                    if (content != null) {
                        playerView.logInfo(content);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Implemented by the fullscreen host. onDrag receives the side from dragLeftSide and a
     * vertical pixel delta of more than 15 per step; the seek callbacks bracket a seek-bar or
     * horizontal-drag seek, with progress as mm:ss text.
     */
    public interface SdFullScreenViewPlayerGustureListener {
        void onDrag(boolean isLeft, float distance);  // 左侧亮度，右侧音量

        void onCompltionViewShow();

        void onSeekBarProgressStartTrack();

        void onSeekBarProgressChanged(String progress);

        void onSeekBarProgressStopTrack();
    }
}
