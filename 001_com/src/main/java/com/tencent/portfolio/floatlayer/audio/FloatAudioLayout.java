/*
 * Plays a queue of news speech clips in a floating window that switches between a small draggable
 * round button and a full-window control panel. Comma-separated news ids are requested from the
 * call centre, and the returned items are turned into an audio list for AudioPlayerService. The
 * service is bound and started on the first play; after that, each command is sent as a broadcast
 * intent, and the service reports back through the AudioPlayerCallback methods, which post their
 * UI work to TPThreadService. Between items a tips clip may play; while it does, playingTips mutes
 * most callbacks and buttons. currentIndex, pendingSeek and lastProgress are shared by the
 * controls, the callbacks and the voice-switch path.
 */
package com.tencent.portfolio.floatlayer.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.ScreenSizeChangeMonitor;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.R;
import com.tencent.portfolio.audioplayer.Audio;
import com.tencent.portfolio.audioplayer.AudioPlayerCallback;
import com.tencent.portfolio.audioplayer.AudioPlayerService;
import com.tencent.portfolio.bossreport.CBossReporter;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.portfolio.floatlayer.FloatLayout;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news.audioplayer.NewsAudioBroadcast;
import com.tencent.portfolio.news2.data.NewsSpeechDatas;
import com.tencent.portfolio.news2.data.NewsSpeechList;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.widget.CircleProgressView;
import com.tencent.portfolio.widget.widget.ShadowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The constructor registers the view with the skin manager and the screen-size monitor, and
 * onDestory removes both, so every instance must end with an onDestory call.
 */
public class FloatAudioLayout extends FloatLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ScreenSizeChangeMonitor.ScreenSizeChangedListener,
        AudioPlayerCallback, CStockDetailNews2CallCenter.CNewsSpeechListDelegate, ISkinUpdate {
    /**
     * Width and height in pixels of the collapsed window, read once from a dimension; the slide
     * distances of both animations also use it.
     */
    private final int layoutSize;
    /* 服务 */
    private AudioPlayerService audioService;
    /**
     * Becomes true only in onServiceConnected. It decides whether playSpeech binds the service or
     * broadcasts, and until it is true, play, pause, seek and speed change only the UI.
     */
    boolean serviceBound = false;
    private List<String> speechIds;
    private int requestId = -1;
    /**
     * One entry per news item; each entry's infos hold one playable clip per voice, picked by
     * voiceMode.
     */
    private List<NewsSpeechList> speechLists;
    /**
     * Clips played between two items, chosen by voiceMode in getTipsAudio.
     */
    private List<NewsSpeechList.NewsSpeechInfo> tipsList;
    /* 播放 */
    private boolean playingTips = false;
    /**
     * Last position in milliseconds shown in the UI; after a voice switch it is the position the
     * new clip seeks to.
     */
    private int lastProgress;
    /**
     * Set only by resetProgress; onProgress drops updates that arrive within 500 ms of it.
     */
    private long lastProgressTime;
    /**
     * Set by a voice switch until a progress update at or past lastProgress arrives. While it is
     * set, showSpeech keeps the progress text and a non-forced updatePlayState keeps the pause
     * label.
     */
    private boolean pendingSeek = false;
    /**
     * Index into playbackSpeeds, so playback starts at 1x; the speed button cycles it, e.g. index
     * 4 (0.7x) wraps to 0 (1x).
     */
    private int speedIndex = 0;
    private float[] playbackSpeeds = new float[]{1f, 1.3f, 1.6f, 2f, 0.7f};
    /**
     * Index into speechLists of the item shown in the panel; the service is given a matching
     * position computed in playSpeech.
     */
    private int currentIndex;
    /**
     * Picks which info of each item is played; it only toggles between 0 and 1 and is saved back
     * to AppRunningStatus on each switch.
     */
    private int voiceMode = AppRunningStatus.shared().getNewsAudioVoiceMode();
    /**
     * Status code sent by broadcastStatus; each player callback sets it just before broadcasting.
     */
    private int reportType = 0;
    private boolean isPlaying = false;
    /* 悬浮窗 */
    private int windowX = 0;
    private int windowY = 0;
    private ValueAnimator collapseAnimator;
    private ValueAnimator expandAnimator;
    /**
     * availableHeight and slideDistanceY are recomputed at the start of each animation. Example:
     * screen 2000, status bar 60, navigation bar 100 gives 1840; with windowY 500, layoutSize 150
     * and 60dp = 180 px, slideDistanceY = -(1840 - 500 - 150 - 180) = -1010.
     */
    private int availableHeight = 0;
    private int slideDistanceY;
    /* 组件 */
    private CircleProgressView progressView;
    private LottieAnimationView lottieView;
    private View maskView;
    private ShadowLayout expandPanel;
    private View control_panel;
    private View floatButton;
    private TextView collapseButton;
    private TextView closeButton;
    private SeekBar seekBar;
    private TextView progressText;
    private TextView durationText;
    private TextView speedText;
    private TextView speedText2;
    private TextView sourceText;
    private TextView sourceText2;
    private TextView previousButton;
    private TextView nextButton;
    private TextView playButton;
    private View fullPanel;
    private TextView titleText;

    public FloatAudioLayout(Context context) {
        this(context, null);
    }

    /**
     * All views are looked up and wired before onThemeUpdate and updateMargins run, because both
     * dereference them without null checks.
     */
    public FloatAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.float_view_audio_player_layout, this);
        this.layoutSize = ResourceUtil.getDimensionPixelSize2(R.dimen.news_audio_float_layout_size);
        this.progressView = (CircleProgressView) findViewById(R.id.audio_player_float_progress);
        this.lottieView = (LottieAnimationView) findViewById(R.id.audio_player_float_lottie);
        this.maskView = findViewById(R.id.mask_view);
        this.maskView.setOnClickListener(this);
        this.expandPanel = (ShadowLayout) findViewById(R.id.audio_player_expand_panel);
        this.expandPanel.setOnClickListener(this);
        this.floatButton = findViewById(R.id.audio_player_float_btn);
        this.floatButton.setOnClickListener(this);
        this.collapseButton = (TextView) findViewById(R.id.audio_player_collpse_btn);
        this.collapseButton.setOnClickListener(this);
        this.closeButton = (TextView) findViewById(R.id.audio_player_close_btn);
        this.closeButton.setOnClickListener(this);
        this.fullPanel = findViewById(R.id.audio_player_full_panel);
        this.titleText = (TextView) findViewById(R.id.audio_player_title);
        this.titleText.setOnClickListener(this);
        this.seekBar = (SeekBar) findViewById(R.id.audio_player_seekpregress);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.progressText = (TextView) findViewById(R.id.audio_player_progress_text);
        this.durationText = (TextView) findViewById(R.id.audio_player_duration_text);
        this.speedText = (TextView) findViewById(R.id.audio_player_speed);
        this.speedText2 = (TextView) findViewById(R.id.audio_player_speed2);
        this.sourceText = (TextView) findViewById(R.id.audio_player_source);
        this.sourceText2 = (TextView) findViewById(R.id.audio_player_source2);
        this.previousButton = (TextView) findViewById(R.id.audio_player_previous_btn);
        this.previousButton.setOnClickListener(this);
        this.nextButton = (TextView) findViewById(R.id.audio_player_next_btn);
        this.nextButton.setOnClickListener(this);
        this.playButton = (TextView) findViewById(R.id.audio_player_play_btn);
        this.playButton.setOnClickListener(this);
        View speedButton = findViewById(R.id.audio_player_speed_btn);
        speedButton.setOnClickListener(this);
        // Below API 23 the speed button is faded to 0.2 alpha and made non-clickable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            speedButton.setClickable(false);
            speedButton.setAlpha(0.2f);
        }
        findViewById(R.id.audio_player_source_btn).setOnClickListener(this);
        this.control_panel = findViewById(R.id.control_panel);
        onThemeUpdate();
        updateMargins();
        // These registrations keep a reference to this view until onDestory removes them.
        SkinManager.getInstance().addUpdateListener(this);
        ScreenSizeChangeMonitor.getInstance().register(this);
    }

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);
        this.windowX = params.x;
        this.windowY = params.y;
    }

    /**
     * A negative x or y leaves that margin unchanged. Expanding places the button at the window's
     * screen position inside the full-window layout; collapsing resets it to 0,0 inside the small
     * window.
     */
    private void setFloatButtonMargin(int x, int y) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatButton.getLayoutParams();
        if (x >= 0) {
            params.leftMargin = x;
        }
        if (y >= 0) {
            params.topMargin = y;
        }
        floatButton.setLayoutParams(params);
    }

    /**
     * Creates the animators on first use, so the start methods, which skip a null animator, work
     * only after this has run; showExpandedPanel and setCollapsed call it first.
     */
    private boolean isAnimationRunning() {
        initAnimators();
        return collapseAnimator.isRunning() || expandAnimator.isRunning();
    }

    private void startCollapseAnimation() {
        if (collapseAnimator != null) {
            collapseAnimator.start();
        }
    }

    private void startExpandAnimation() {
        // Hides the button before the window grows and moves it to the collapsed coordinates so it
        // matches the screen position while full-window.
        if (expandAnimator != null) {
            floatButton.setVisibility(View.GONE);
            floatButton.setAlpha(0.0f);
            setFloatButtonMargin(this.windowX, this.windowY);
            expandAnimator.start();
        }
    }

    /**
     * Builds both 300 ms animators once. Collapse moves the panel toward the button's side while
     * shrinking and fading it; expand runs the same path backwards.
     */
    private void initAnimators() {
        if (collapseAnimator != null && expandAnimator != null) {
            return;
        }
        collapseAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                maskView.setVisibility(View.GONE);
                // Computed at start rather than in the constructor, so a screen size change
                // between animations is picked up.
                availableHeight = (int) (JarEnv.sScreenHeight - StatusBarCompat.getStatusBarHeight(JarEnv.sApplicationContext) - StatusBarCompat.getNavigationBarHeight(JarEnv.sApplicationContext));
                slideDistanceY = -(availableHeight - windowY - layoutSize - JarEnv.dip2pix(60));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                expandPanel.setVisibility(View.GONE);
                expandPanel.setScaleX(1.0f);
                expandPanel.setScaleY(1.0f);
                expandPanel.setTranslationY(0);
                expandPanel.setTranslationX(0);
                // Shrinks the window back to the layoutSize square at the saved position before
                // the button reappears inside it.
                mWmParams.width = layoutSize;
                mWmParams.height = layoutSize;
                mWmParams.x = windowX;
                mWmParams.y = windowY;
                mWmParams.windowAnimations = android.R.style.Animation_Translucent;
                updateWindowLayout(mWmParams);
                setFloatButtonMargin(0, 0);
                // Shows the button on a later pass, 1 ms after the window update has been
                // requested.
                floatButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatButton.setVisibility(View.VISIBLE);
                        floatButton.setAlpha(1.0f);
                    }
                }, 1);
            }

        });
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example with screen width 1080, layoutSize 150 and 30dp = 90 px: halfScreenX
                // 540, endMoveX 540 - 150 - 90 = 300. A button left of centre pulls the panel up
                // to 300 px left, otherwise right, while scale and alpha fall from 1 to 0.
                float value = animation.getAnimatedFraction();
                expandPanel.setTranslationY(slideDistanceY * value);
                float halfScreenX = JarEnv.sScreenWidth / 2.0f;
                float endMoveX = halfScreenX - layoutSize - JarEnv.dip2pix(30);
                if (windowX < halfScreenX) {
                    expandPanel.setTranslationX(-endMoveX * value);
                } else {
                    expandPanel.setTranslationX(endMoveX * value);
                }
                expandPanel.setScaleX(1.0f - value);
                expandPanel.setScaleY(1.0f - value);
                expandPanel.setAlpha(1.0f - value);
            }
        });

        expandAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        expandAnimator.setStartDelay(16);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                expandPanel.setVisibility(View.VISIBLE);
                expandPanel.setAlpha(0.0f);
                // The window must cover the screen before the panel and the mask can be shown in
                // it.
                mWmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                mWmParams.windowAnimations = android.R.style.Animation_Translucent;
                updateWindowLayout(mWmParams);
                availableHeight = (int) (JarEnv.sScreenHeight - StatusBarCompat.getStatusBarHeight(JarEnv.sApplicationContext) - StatusBarCompat.getNavigationBarHeight(JarEnv.sApplicationContext));
                slideDistanceY = -(availableHeight - windowY - layoutSize - JarEnv.dip2pix(60));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandPanel.setAlpha(1.0f);
                expandPanel.setScaleX(1.0f);
                expandPanel.setScaleY(1.0f);
                expandPanel.setTranslationY(0);
                expandPanel.setTranslationX(0);
                expandPanel.setVisibility(View.VISIBLE);
                // The mask appears only once expansion ends; tapping it collapses the panel.
                maskView.setVisibility(View.VISIBLE);
            }
        });
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // value runs from 1 to 0, so the panel starts at the collapse end point and
                // settles at translation 0 while scale and alpha grow from 0 to 1.
                float value = 1.0f - animation.getAnimatedFraction();
                expandPanel.setTranslationY(slideDistanceY * value);
                float halfScreenX = JarEnv.sScreenWidth / 2.0f;
                float endMoveX = halfScreenX - layoutSize - JarEnv.dip2pix(30);
                if (windowX < halfScreenX) {
                    expandPanel.setTranslationX(-endMoveX * value);
                } else {
                    expandPanel.setTranslationX(endMoveX * value);
                }
                expandPanel.setScaleX(animation.getAnimatedFraction());
                expandPanel.setScaleY(animation.getAnimatedFraction());
                expandPanel.setAlpha(animation.getAnimatedFraction());
            }
        });
    }

    private void updateWindowLayout(android.view.WindowManager.LayoutParams params) {
        // The window manager rejects layout updates for a view it has not attached, so a detached
        // view is left alone.
        if (this.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(this, params);
        }
    }

    /**
     * Opens only once a speech list has loaded, no animation is running and the app is in the
     * foreground.
     */
    private void showExpandedPanel() {
        if (speechLists == null) {
            return;
        }
        if (isAnimationRunning() || AppRunningStatus.shared().isAppBackground()) {
            return;
        }
        startExpandAnimation();
    }

    /**
     * Both branches end with only the button visible: true animates the panel away, false switches
     * the window to the small square at once. Calls during an animation or while the app is in the
     * background are ignored.
     */
    public void setCollapsed(boolean collapsed) {
        if (isAnimationRunning() || AppRunningStatus.shared().isAppBackground()) {
            return;
        }
        if (collapsed) {
            startCollapseAnimation();
        } else {
            expandPanel.setVisibility(View.GONE);
            floatButton.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
            int layoutSize = ResourceUtil.getDimensionPixelSize2(R.dimen.news_audio_float_layout_size);
            mWmParams.width = layoutSize;
            mWmParams.height = layoutSize;
            mWmParams.x = this.windowX;
            mWmParams.y = this.windowY;
            updateWindowLayout(mWmParams);
            setFloatButtonMargin(0, 0);
        }
    }

    /**
     * Null or empty input is ignored. The ids are copied into speechIds and a cancel is issued
     * first when requestId is not -1; the result arrives in onNewsSpeechListComplete or
     * onNewsSpeechListFailed.
     */
    private void loadSpeeches(List<String> newsIds) {
        if (newsIds == null || newsIds.isEmpty()) {
            return;
        }
        if (speechIds == null) {
            speechIds = new ArrayList<>(newsIds);
        } else {
            speechIds.clear();
            speechIds.addAll(newsIds);
        }
        if (requestId != -1) {
            CStockDetailNews2CallCenter.getInstance().cancelRequest(requestId);
        }
        CStockDetailNews2CallCenter.getInstance().requestNewsSpeechList(speechIds, this);
    }

    /**
     * Ids are comma-separated, e.g. "a,b,c" gives three ids. Null or empty input sends status 3
     * with an empty id and makes no request.
     */
    public void setSpeechIds(String newsIds) {
        if (newsIds != null && !newsIds.isEmpty()) {
            loadSpeeches(Arrays.asList(newsIds.split(",")));
        } else {
            NewsAudioBroadcast.sendPlayerStatus(3, "");
        }
    }

    @Override
    public void onNewsSpeechListComplete(Object data) {
        if (data instanceof NewsSpeechDatas) {
            NewsSpeechDatas newsSpeechDatas = (NewsSpeechDatas) data;
            speechLists = newsSpeechDatas.speechLists;
            tipsList = newsSpeechDatas.tipsList;
            currentIndex = 0;
            if (speechLists == null || speechLists.isEmpty()) {
                FloatActionController.getInstance().dismissFloatWindow(getContext(), FloatWindowManager.FloatInfoType.AUDIOPLAYER);
                NewsAudioBroadcast.sendPlayerStatus(3, "");
            } else {
                setCollapsed(false);
                this.playSpeech(currentIndex, true);
            }
        } else if (data == null) {
            // The call centre reports a failed request as null data.
            onNewsSpeechListFailed(0, 0);
        }
    }

    /**
     * Falls back to the first info when the voice mode has no entry, e.g. voiceMode 1 on an item
     * with one info plays infos[0]; it returns null for a missing or empty list.
     */
    private NewsSpeechList.NewsSpeechInfo getSpeechInfo(NewsSpeechList list) {
        if (list == null || list.infos == null || list.infos.isEmpty()) {
            return null;
        }
        int getModel = voiceMode < list.infos.size() ? voiceMode : 0;
        return list.infos.get(getModel);
    }

    /**
     * Refreshes the panel for one item and makes it current; an index past the end is ignored.
     * Previous is faded and unclickable on the first item, next on the last, and the title is set
     * even when the item has no playable info.
     */
    private void showSpeech(int index) {
        if (speechLists == null || speechLists.isEmpty()) {
            return;
        }
        if (index >= speechLists.size()) {
            return;
        }
        NewsSpeechList speech = speechLists.get(index);
        NewsSpeechList.NewsSpeechInfo info = getSpeechInfo(speech);
        if (progressView != null && info != null) {
            progressView.setMaxNum(info.time);
        }
        if (seekBar != null && info != null) {
            seekBar.setMax(info.time);
        }
        if (titleText != null) {
            titleText.setText(speech.title);
        }
        if (sourceText != null && info != null) {
            sourceText.setText(info.moduleName);
        }
        // During a pending seek the old position stays on screen instead of dropping to 00:00.
        if (!pendingSeek) {
            setTimeText(progressText, 0);
        }
        if (info != null) {
            setTimeText(durationText, info.time);
        }
        if (index == 0) {
            previousButton.setAlpha(0.2f);
            previousButton.setClickable(false);
        } else {
            previousButton.setAlpha(1.0f);
            previousButton.setClickable(true);
        }
        if (index == speechLists.size() - 1) {
            nextButton.setAlpha(0.2f);
            nextButton.setClickable(false);
        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setClickable(true);
        }
        currentIndex = index;
        playingTips = false;
    }

    /**
     * Items without a playable info are left out of the audio list, so the service position can
     * differ from the item index. Example: with item 1 empty, index 2 gives audioIndex 1, since
     * only item 0 was added before it; an empty target item maps to the next playable one.
     */
    private void playSpeech(int index, boolean autoPlay) {
        if (speechLists == null || speechLists.isEmpty()) {
            return;
        }
        List<Audio> audios = new ArrayList<>();
        int audioIndex = index;
        for (int i = 0; i < speechLists.size(); i++) {
            NewsSpeechList speech = speechLists.get(i);
            if (i == index) {
                audioIndex = audios.size();
            }
            if (speech.infos == null || speech.infos.size() <= 0) {
                continue;
            }
            NewsSpeechList.NewsSpeechInfo info = getSpeechInfo(speech);
            if (info == null) {
                continue;
            }
            audios.add(new Audio(info.url, speech.title, speech.id));
        }
        // The first call both binds and starts the service with the list in its extras; once
        // bound, later calls send the same extras in a new-audio broadcast.
        if (!serviceBound) {
            Intent intent = new Intent(PConfigurationCore.sApplicationContext, AudioPlayerService.class);
            intent.putExtra("audioIndex", audioIndex);
            intent.putExtra("audioSpeed", playbackSpeeds[speedIndex]);
            intent.putExtra("autoPlay", autoPlay);
            // audios is created as an ArrayList above, so this cast holds.
            intent.putParcelableArrayListExtra("audioList", (ArrayList<? extends Parcelable>) audios);
            PConfigurationCore.sApplicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            PConfigurationCore.sApplicationContext.startService(intent);
        } else {
            Intent intent = new Intent("com.tencent.portfolio.audioplayer.newaudio");
            intent.putExtra("audioIndex", audioIndex);
            intent.putExtra("audioSpeed", playbackSpeeds[speedIndex]);
            intent.putExtra("autoPlay", autoPlay);
            intent.putParcelableArrayListExtra("audioList", (ArrayList<? extends Parcelable>) audios);
            PConfigurationCore.sApplicationContext.sendBroadcast(intent);
        }
        // The panel is updated right away, without waiting for a track-change callback.
        showSpeech(index);
    }

    /**
     * The UI flips first, and the broadcast then follows the new isPlaying; before the service
     * connects only the UI changes.
     */
    private void togglePlayPause() {
        updatePlayState(!isPlaying, true);
        if (serviceBound) {
            Intent intent = new Intent(isPlaying ? "com.tencent.portfolio.audioplayer.play" : "com.tencent.portfolio.audioplayer.pause");
            PConfigurationCore.sApplicationContext.sendBroadcast(intent);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_player_float_btn: {
                showExpandedPanel();
                CBossReporter.reportEvent("news.speech.openpanel");
                break;
            }
            case R.id.mask_view:
            case R.id.audio_player_collpse_btn: {
                setCollapsed(true);
                CBossReporter.reportEvent("news.speech.hidepanel");
                break;
            }
            case R.id.audio_player_title: {
                String newsId = getCurrentNews();
                if (TextUtils.isEmpty(newsId)) {
                    return;
                }
                openNewsPage(newsId);
                break;
            }
            case R.id.audio_player_source_btn: {
                if (playingTips) {
                    return;
                }
                switchVoiceMode();
                break;
            }
            case R.id.audio_player_previous_btn: {
                playPrevious();
                CBossReporter.reportEvent("news.speech.prev");
                break;
            }
            case R.id.audio_player_next_btn: {
                playNext();
                CBossReporter.reportEvent("news.speech.next");
                break;
            }
            case R.id.audio_player_speed_btn: {
                if (playingTips) {
                    return;
                }
                // Wraps modulo the table size: 1, 1.3, 1.6, 2, 0.7, then back to 1.
                speedIndex = (speedIndex + 1) % playbackSpeeds.length;
                updateSpeedRate();
                break;
            }
            case R.id.audio_player_play_btn: {
                if (playingTips) {
                    return;
                }
                togglePlayPause();
                if (isPlaying) {
                    CBossReporter.reportEvent("news.speech.resume");
                } else {
                    CBossReporter.reportEvent("news.speech.pause");
                }
                break;
            }
            case R.id.audio_player_close_btn: {
                FloatActionController.getInstance().dismissFloatWindow(getContext(), FloatWindowManager.FloatInfoType.AUDIOPLAYER);
                CBossReporter.reportEvent("news.speech.finish");
                break;
            }
        }
    }


    /**
     * progress is in milliseconds, the same unit as the seek bar maximum taken from info.time.
     */
    private void seekAudio(int progress) {
        if (serviceBound) {
            Intent intent = new Intent("com.tencent.portfolio.audioplayer.seek");
            intent.putExtra("audioSeek", progress);
            PConfigurationCore.sApplicationContext.sendBroadcast(intent);
        }
    }

    /**
     * Sends the new speed when bound and shows it with one decimal, e.g. "X 1.3"; the report is
     * sent in every case.
     */
    private void updateSpeedRate() {
        if (serviceBound) {
            Intent intent = new Intent("com.tencent.portfolio.audioplayer.speed");
            intent.putExtra("audioSpeed", playbackSpeeds[speedIndex]);
            PConfigurationCore.sApplicationContext.sendBroadcast(intent);
        }
        if (speedText != null) {
            speedText.setText(String.format(Locale.getDefault(), "X %.1f", playbackSpeeds[speedIndex]));
        }
        CBossReporter.reportSingleProperty("news.speech.rateclick", "rate", String.valueOf(playbackSpeeds[speedIndex]));
    }

    /**
     * Works only when the current item has at least two voices. pendingSeek makes onPrepared seek
     * the reloaded clip to lastProgress, and the same item is reloaded without autoplay.
     */
    private void switchVoiceMode() {
        NewsSpeechList speech = getActiveSpeech();
        if (speech == null || speech.infos == null || speech.infos.size() <= 1) {
            return;
        }
        voiceMode = (voiceMode + 1) % 2;
        pendingSeek = true;
        playSpeech(currentIndex, false);
        CBossReporter.reportSingleProperty("news.speech.model", "modle", String.valueOf(voiceMode));
        AppRunningStatus.shared().setNewsVoiceMode(voiceMode);
    }

    /**
     * Prefers the tip whose model equals voiceMode, and otherwise falls back by index like
     * getSpeechInfo. The tip carries the current item's title and id, or empty strings when there
     * is none.
     */
    private Audio getTipsAudio() {
        if (tipsList == null || tipsList.isEmpty()) {
            return null;
        }
        NewsSpeechList speech = getActiveSpeech();
        for (NewsSpeechList.NewsSpeechInfo info : tipsList) {
            if (info.model == voiceMode) {
                return new Audio(info.url,
                        speech != null ? speech.title : "",
                        speech != null ? speech.id : "");
            }
        }
        int getModel = voiceMode < tipsList.size() ? voiceMode : 0;
        return new Audio(tipsList.get(getModel).url,
                speech != null ? speech.title : "",
                speech != null ? speech.id : "");
    }

    /**
     * Returns false when there is no tip, so the caller moves straight on. playingTips is set
     * before the broadcast so that callbacks for the tip are muted.
     */
    private boolean playTips() {
        Audio audio = getTipsAudio();
        if (audio == null) {
            return false;
        }
        playingTips = true;
        pendingSeek = false;
        Intent intent = new Intent("com.tencent.portfolio.audioplayer.playtips");
        intent.putExtra("audioSpeed", playbackSpeeds[speedIndex]);
        intent.putExtra("audioTips", (Parcelable) audio);
        PConfigurationCore.sApplicationContext.sendBroadcast(intent);
        return true;
    }

    /**
     * Zeroes the bar and text and stamps lastProgressTime, so the bar stays at zero for half a
     * second. The duration shown here is for the item still current, since callers change the
     * index afterwards.
     */
    private void resetProgress() {
        pendingSeek = false;
        lastProgress = 0;
        if (seekBar != null) {
            seekBar.setProgress(0);
            setTimeText(progressText, 0);
            NewsSpeechList.NewsSpeechInfo info = getSpeechInfo(getActiveSpeech());
            if (info != null) {
                seekBar.setMax(info.time);
                setTimeText(durationText, info.time);
            }
            lastProgressTime = System.currentTimeMillis();
        }
    }

    private void playNext() {
        // currentIndex is only raised while it is below the last index.
        if (speechLists == null || currentIndex >= speechLists.size() - 1) {
            return;
        }
        // Reset comes before the index changes and playSpeech runs; the play state is then forced
        // to playing.
        resetProgress();
        playingTips = false;
        currentIndex++;
        playSpeech(currentIndex, true);
        updatePlayState(true, true);
        CBossReporter.reportEvent("news.speech.xubo");
    }

    private void playPrevious() {
        // Mirrors playNext for the first item, without a report event.
        if (speechLists == null || currentIndex == 0) {
            return;
        }
        resetProgress();
        playingTips = false;
        currentIndex--;
        playSpeech(currentIndex, true);
        updatePlayState(true, true);
    }

    /**
     * Returns null when the list is missing or currentIndex is out of range.
     */
    private NewsSpeechList getActiveSpeech() {
        if (speechLists != null && currentIndex >= 0 && currentIndex < speechLists.size()) {
            return speechLists.get(currentIndex);
        }
        return null;
    }

    private String getCurrentNews() {
        NewsSpeechList speech = getActiveSpeech();
        if (speech != null) {
            return speech.id;
        }
        return "";
    }

    /**
     * Does nothing when the top page already shows this news, checked as a substring of its id
     * query parameter, e.g. "12345" contains "234". If the URL can't be read, the exception is
     * printed and the page is opened anyway.
     */
    private void openNewsPage(String newsId) {
        Activity activity = TPActivityUtil.getSingleton().getTopActivity();
        if (activity instanceof SHYActivity) {
            SHYActivity shyActivity = (SHYActivity) activity;
            String url = shyActivity.getRouterUrl();
            try {
                Uri uri = Uri.parse(url);
                String parameter = uri.getQueryParameter("id");
                if (parameter.contains(newsId)) {
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Opens the news page through the router, passing the package path, an "index?id=" route
        // for the id and the app id.
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        bundle.putString("shyRouterUrl", "index?id=" + newsId);
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        RouterFactory.getInstance().jumpToSchemeWithBundle(activity, "qqstock://SHY?", bundle);
    }

    /**
     * Non-forced, so a pending voice switch keeps the pause label when the service reports a
     * pause.
     */
    private void setPlayBtn(boolean isPlaying) {
        updatePlayState(isPlaying, false);
    }

    /**
     * A pause label is always shown for playing. The play label is shown only when no seek is
     * pending or the caller forces it. isPlaying and the Lottie animation follow the new state in
     * every case.
     */
    private void updatePlayState(boolean isPlaying, boolean forceUpdate) {
        if (playButton == null) {
            return;
        }
        if (isPlaying) {
            playButton.setText(R.string.player_pause);
            playButton.setPadding(0, 0, 0, 0);
        } else if (!pendingSeek || forceUpdate) {
            playButton.setText(R.string.player_play);
            playButton.setPadding(JarEnv.dip2pix(2), 0, 0, 0);
        }
        this.isPlaying = isPlaying;
        if (lottieView != null) {
            if (this.isPlaying) {
                lottieView.playAnimation();
            } else {
                lottieView.pauseAnimation();
            }
        }
    }

    /**
     * Milliseconds to mm:ss with minutes uncapped, e.g. 125500 gives "02:05" and 3725000 gives
     * "62:05".
     */
    private void setTimeText(TextView textView, int progress) {
        if (textView != null) {
            int seconds = progress / 1000;
            textView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    /**
     * On connect the service gets this view as its callback before serviceBound turns true; a
     * disconnect only clears the flag.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AudioPlayerService.LocalBinder localBinder = (AudioPlayerService.LocalBinder) binder;
            audioService = localBinder.getService();
            audioService.setCallback(FloatAudioLayout.this);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * Both arguments are ignored; any failure closes the window and sends status 3.
     */
    public void onNewsSpeechListFailed(int i, int i2) {
        FloatActionController.getInstance().dismissFloatWindow(getContext(), FloatWindowManager.FloatInfoType.AUDIOPLAYER);
        NewsAudioBroadcast.sendPlayerStatus(3, "");
    }

    @Override
    public void onTrackChanged(int audioIndex) {
        if (audioIndex == currentIndex && playingTips) {
            return;
        }
        playingTips = false;
        if (audioIndex == currentIndex + 1) {
            CBossReporter.reportEvent("news.speech.xubo");
        }
        reportType = 4;
        broadcastStatus();
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                showSpeech(audioIndex);
            }
        });
    }

    /**
     * Ignored during tips. After a voice switch the new clip is sought to the remembered position.
     */
    @Override
    public void onPrepared(int autoPlay) {
        if (playingTips) {
            return;
        }
        reportType = 0;
        broadcastStatus();
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                if (pendingSeek) {
                    seekAudio(lastProgress);
                }
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        if (playingTips) {
            return;
        }
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                if ((pendingSeek && progress < lastProgress) || System.currentTimeMillis() - lastProgressTime < 500) {
                    return;
                }
                if (progressView != null) {
                    progressView.setProgressNum(progress);
                }
                if (seekBar != null) {
                    seekBar.setProgress(progress);
                }
                setTimeText(progressText, progress);
                lastProgress = progress;
                pendingSeek = false;
                NewsAudioBroadcast.sendProgress(progress, getCurrentNews(), voiceMode);
            }
        });
    }

    @Override
    public void onPaused(int curIndex, int duration) {
        if (!playingTips) {
            reportType = 2;
            broadcastStatus();
            CBossReporter.reportTwoProperties("news.speech.play_timeinterval", "interval", String.valueOf(duration / 1000), "news_id", getCurrentNews());
        }
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                setPlayBtn(false);
            }
        });
    }

    @Override
    public void onStopped(int audioIndex) {
        if (!playingTips) {
            reportType = 4;
            broadcastStatus();
        }
    }

    @Override
    public void onStarted(int audioIndex) {
        if (!playingTips) {
            reportType = 1;
            broadcastStatus();
        }
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                setPlayBtn(true);
            }
        });
    }

    @Override
    public void onResumed(int audioIndex) {
        if (!playingTips) {
            reportType = 1;
            broadcastStatus();
        }
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                setPlayBtn(true);
            }
        });
    }

    @Override
    public void onPlaybackCompleted() {
        reportType = 4;
        broadcastStatus();
        if (currentIndex < speechLists.size() - 1) {
            if (!playingTips && playTips()) {
                return;
            }
            playingTips = false;
            playNext();
        } else {
            TPThreadService.getInst().post(new Runnable() {
                @Override
                public void run() {
                    setPlayBtn(false);
                }
            });
        }
    }

    @Override
    public void onQuit() {
        FloatActionController.getInstance().dismissFloatWindow(getContext(), FloatWindowManager.FloatInfoType.AUDIOPLAYER);
    }

    @Override
    public void onError(int audioIndex) {
        if (playingTips) {
            playingTips = false;
            if (currentIndex < speechLists.size() - 1) {
                playNext();
            }
        }
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                updatePlayState(false, true);
            }
        });
    }

    /**
     * Undoes the constructor's registrations and releases the service, so no callbacks or skin
     * updates reach the view afterwards.
     */
    @Override
    public void onDestory() {
        try {
            // Unbinding is always attempted; stopping happens only when the service connected.
            // Any failure is printed and ignored, so the listeners below are always detached.
            PConfigurationCore.sApplicationContext.unbindService(serviceConnection);
            if (serviceBound) {
                audioService.stopSelf();
                serviceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SkinManager.getInstance().removeUpdateListener(this);
        ScreenSizeChangeMonitor.getInstance().unregister(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && !playingTips) {
            seekAudio(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CBossReporter.reportEvent("news.speech.seek");
    }

    @Override
    public void onScreenSizeChangedListener() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (floatButton != null) {
            if (floatButton.getVisibility() == View.VISIBLE) {
                snapToEdge();
            }
            ViewGroup.LayoutParams params = floatButton.getLayoutParams();
            params.width = params.height = (int) ResourceUtil.getDimension2(R.dimen.news_audio_float_button_size);
            floatButton.setLayoutParams(params);
        }
        updateMargins();
        requestLayout();
    }

    @Override
    public void onThemeUpdate() {

        this.progressView.setBgColor(SkinResourcesUtils.getColor(R.color.news_audio_float_panel_background_color));
        this.progressView.setStockColor(SkinResourcesUtils.getColor(R.color.news_audio_float_panel_border_color));
        this.progressView.setProgressColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));

        this.seekBar.setProgressDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_seekbar_progress));
        this.seekBar.setThumb(SkinResourcesUtils.getDrawable(R.drawable.common_seekbar_thumb_bg));
        expandPanel.setShadowColor(SkinResourcesUtils.getColor(R.color.news_audio_float_panel_shadow_color));

        float radius = JarEnv.dip2pix(4);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(radii);
        background.setColor(SkinResourcesUtils.getColor(R.color.news_audio_float_panel_background_color));
        background.setStroke(1, SkinResourcesUtils.getColor(R.color.news_audio_float_panel_border_color));
        fullPanel.setBackground(background);

        int textColor = SkinResourcesUtils.getColor(R.color.community_color_heavy_gray);
        closeButton.setTextColor(textColor);
        collapseButton.setTextColor(textColor);
        previousButton.setTextColor(textColor);
        nextButton.setTextColor(textColor);
        titleText.setTextColor(textColor);
        speedText.setTextColor(textColor);
        sourceText.setTextColor(textColor);

        int grayColor = SkinResourcesUtils.getColor(R.color.community_color_light_gray);
        progressText.setTextColor(grayColor);
        durationText.setTextColor(grayColor);
        speedText2.setTextColor(grayColor);
        sourceText2.setTextColor(grayColor);

    }


    /**
     * Sends the code last stored in reportType together with the current news id, or an empty id
     * when there is none.
     */
    public void broadcastStatus() {
        NewsAudioBroadcast.sendPlayerStatus(reportType, getCurrentNews());
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // The label changes at once on the posted pass; the pause broadcast goes out only when the
        // service is bound.
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                setPlayBtn(false);
                if (serviceBound) {
                    Intent intent = new Intent("com.tencent.portfolio.audioplayer.pause");
                    PConfigurationCore.sApplicationContext.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 继续播放
     */
    public void resumePlayback() {
        // Same as pausePlayback but sets the pause label and sends play.
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                setPlayBtn(true);
                if (serviceBound) {
                    Intent intent = new Intent("com.tencent.portfolio.audioplayer.play");
                    PConfigurationCore.sApplicationContext.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 只播放当前解说，不再播放其他解说
     */
    public void playCurrentOnly() {
        // Trims the list to the current item at index 0, so next and completion find no following
        // item and stop. The service gets only a play broadcast, not a new list.
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                if (speechLists != null && currentIndex >= 0 && currentIndex < speechLists.size()) {
                    NewsSpeechList current = speechLists.get(currentIndex);
                    speechLists.clear();
                    speechLists.add(current);
                    currentIndex = 0;
                }
                if (serviceBound) {
                    Intent intent = new Intent("com.tencent.portfolio.audioplayer.play");
                    PConfigurationCore.sApplicationContext.sendBroadcast(intent);
                }
            }
        });
    }

    private void snapToEdge() {
        // A button within 30dp of the left edge snaps to 15dp. Otherwise it goes 57dp from the
        // right edge, e.g. 1080 - 171 = 909; in landscape the larger screen dimension is used as
        // the width. The result becomes the new collapsed position.
        if (mWmParams.x < JarEnv.dip2pix(30)) {
            mWmParams.x = JarEnv.dip2pix(15);
        } else {
            int orientationType = OrientationManager.getInstance().getOrientation();
            if (orientationType != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && orientationType != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mWmParams.x = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(57));
            } else {
                mWmParams.x = (int) (Math.max(JarEnv.sScreenWidth, JarEnv.sScreenHeight) - JarEnv.dip2pix(57));
            }
        }
        mWindowManager.updateViewLayout(this, mWmParams);
        this.windowX = mWmParams.x;
        this.windowY = mWmParams.y;
    }

    /**
     * Screens narrower than 1000 px get 15dp panel margins and 18dp play margins; wider ones get
     * 24dp and 27.5dp.
     */
    private void updateMargins() {
        if (control_panel != null) {
            float widthDp = JarEnv.sScreenWidth < 1000 ? 15 : 24;
            int margin = JarEnv.dip2pix(widthDp);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) control_panel.getLayoutParams();
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            control_panel.setLayoutParams(params);
        }
        if (playButton != null) {
            float widthDp = JarEnv.sScreenWidth < 1000 ? 18 : 27.5f;
            int margin = JarEnv.dip2pix(widthDp);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playButton.getLayoutParams();
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            playButton.setLayoutParams(params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the visible, idle button is draggable; while the panel is shown or an animation
        // runs, touches go to the children as usual.
        if (floatButton == null || floatButton.getVisibility() != View.VISIBLE || isAnimationRunning()) {
            return super.dispatchTouchEvent(event);
        }
        boolean result = handleDragTouchEvent(event);
        // On release the button always snaps to an edge first; a release that the drag handler
        // marked as a click then opens the panel and consumes the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                this.snapToEdge();
                if (isClick) {
                    this.showExpandedPanel();
                    return true;
                }
            }
        }
        return result;
    }

}
