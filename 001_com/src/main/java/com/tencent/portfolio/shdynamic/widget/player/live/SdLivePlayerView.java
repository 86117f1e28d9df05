/*
 * Plays either one live stream or a chain of on-demand segments in a TXVodPlayer taken from
 * SdLivePlayerPool, under an overlay of play, seek, mute, lock and orientation controls and
 * live-status badges. A source arrives from script through setConfig, which builds an
 * SdLiveVideoInfo for setVideoSource, or from a JSON string through parsePlayerInfo. play then
 * reaches startPlayer, which picks a playerType from the URL and starts the player through the
 * pool under poolKey. onPlayEvent updates the shared flags playing, paused, seeking, pendingSeek,
 * savedProgress and pendingHide, and the control, loading and cover methods read those flags.
 * Opening full screen serialises this state and pauses the view; a view in full-screen mode
 * broadcasts its events tagged with playerTag, and the view that opened it matches the tag before
 * forwarding them or restoring progress.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.NetworkChangeReceiver;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.shdynamic.widget.player.SdCommonPlayerBaseView;
import com.tencent.portfolio.shdynamic.widget.player.SdCommonPlayerFloatingViewListener;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapterImpl.SdTipsAdapterImpl;
import com.tencent.sd.utils.SdUtil;

import java.io.File;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a pool reuse listener in initPlayerPool and set as each player's listener in
 * startPlayer, so pool notifications and player events both arrive through the overrides below;
 * stopPlayer detaches the player listener before passing the player back to the pool.
 */
public class SdLivePlayerView extends SdCommonPlayerBaseView implements SdLivePlayerPool.OnPlayerReuseListener, ITXLivePlayListener {
    /**
     * Last status passed to setLiveStatus; only 20, 21 and 22 change the badges, and
     * buildFullScreenParams copies the value so the full-screen view shows the same badge.
     */
    private int liveStatus;
    private Context context;
    private View loadingView;
    private ViewGroup backTitleLayout;
    private FrameLayout fullscreenLayout;
    private ImageView loadingImageView;
    private SeekBar seekBar;
    private TextView playTipsText;
    private LottieAnimationView liveStatusLottie;
    private NetworkChangeReceiver networkReceiver;
    private NativeGestureDispatcher gestureDispatcher;
    private SdCommonPlayerFloatingViewListener fullScreenListener;
    private SdLivePlayerTextureRender textureRender;
    private SdLivePlayerTipsView finishTipsView;
    private TXVodPlayConfig vodPlayConfig;
    private SdTipsAdapterImpl tipsAdapter;
    private Runnable hideFirstFrameRunnable;
    private int participate;
    /**
     * Whichever of playBtn and playBtn4g updatePlayButton picked last; every visibility change of
     * the play button goes through this reference, so it has to be set before the loading, tip and
     * control methods run.
     */
    private View currentPlayButton;
    private ImageView firstFrameImage;
    private TextView playBtn;
    private String coverImageUrl;
    private long videoDuration;
    private View playBtn4g;
    private TextView durationText;
    /**
     * Id handed out by the pool in initPlayerPool and passed with each start and resume;
     * onPlayerReuse compares the pool's key against it.
     */
    private String poolKey;
    private boolean playing;
    /**
     * Identifies this view in full-screen broadcasts. It starts as the creation time in
     * milliseconds and is replaced by the value read in parsePlayerInfo, so a full-screen view
     * carries the tag of the view that opened it.
     */
    private long playerTag;
    private View progressView;
    private TextView startTimeText;
    /**
     * Key built by buildPlayerDataKey on the previous setConfig call; setVideoSource only resets
     * the view when the new key differs.
     */
    private String lastPlayerData;
    private boolean paused;
    /**
     * Index into videoInfo.vodInfos; reset to 0 by a refreshing setVideoSource and advanced by the
     * end-of-segment event in onPlayEvent.
     */
    private int vodIndex;
    private int renderMode;
    private View liveStatusView;
    private TextView titleText;
    /**
     * pendingSeek and savedProgress form a deferred seek: they are set while no player is ready,
     * and onPlayEvent applies savedProgress on event 2004 and clears the flag. play skips
     * resetProgress while a seek is pending so the bar keeps the target.
     */
    private boolean pendingSeek;
    private View reviewStatusView;
    private TextView liveStatusIcon;
    private int renderRotation;
    /**
     * Set once updatePlayButton has shown the mobile-network button; afterwards the Wi-Fi play
     * icon also restarts the hide timer.
     */
    private boolean shown4GTips;
    private int savedProgress;
    private View floatView;
    private TextView liveStatusText;
    private boolean noWifiDialogShown;
    private TextView reviewStatusText;
    /**
     * Whether this view draws its own controls, set from script in setConfig. Without a menu the
     * loading, tip, ended and control show/hide methods all return early, and touches go to the
     * gesture dispatcher.
     */
    private boolean showMenu;
    /**
     * lastVolume is the music stream level restored on unmute; originalVolume is the level release
     * puts back. Both start from the system volume in initVolume and follow hardware changes in
     * MyVolumeReceiver.
     */
    private int lastVolume;
    private TextView muteBtn;
    /**
     * Set when a menu-less view is paused, so the next resume may pick up the position stored in
     * the pool for its URL.
     */
    private boolean resumeOnReturn;
    private int originalVolume;
    private TextView orientationBtn;
    private boolean muted;
    private TextView lockBtn;
    /**
     * Mute forced by script; while true setMuted always zeroes the volume and MyVolumeReceiver
     * ignores volume changes.
     */
    private boolean muteConfig;
    private final long controlHideDelayMs = 3000;
    private TXVodPlayer player = null;
    private boolean hardwareDecode = false;
    private long lastProgressTime = 0;
    private boolean seeking = false; //seeking 过程中 自动进度会把seekbar复位!
    /**
     * Set by resolvePlayerType: 0 and 1 for live sources, 2, 3 and 4 for on-demand ones; the play
     * button pauses and resumes only the last three and stops the others.
     */
    private int playerType = 0;
    private SdLiveVideoInfo videoInfo = null;
    private String videoType = null;
    private Handler handler = new Handler();
    private MyVolumeReceiver volumeReceiver = null;
    private BroadcastReceiver fullScreenReceiver = null;
    private boolean fullScreenMode = false;
    private boolean screenLocked = false;
    private boolean isHippy = false;
    /**
     * Only ever set to true in this class: by hideLoading, by a failed play and by parsePlayerInfo
     * for a paused source. Once set, showLoading returns early, and the hide timer,
     * updatePlayButton and showControlViews start acting on it.
     */
    private boolean pendingHide = false;
    /**
     * True from openFullScreen until the quit broadcast arrives; updatePlayButton returns early
     * meanwhile so the inline button is left as it was.
     */
    private boolean inFullScreenActivity = false;
    private boolean showPlayIcon = true;
    private boolean liveEnded = false;
    /**
     * True while a delayed hide of the cover frame is queued, so repeated calls to hideFirstFrame
     * do not push the hide back.
     */
    private boolean firstFrameShowing = false;
    /**
     * Runs controlHideDelayMs after showControls; it hides the controls only once pendingHide is
     * set, so the overlay stays up before loading first finishes.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingHide) {
                hideControlViews();
            }
        }
    };
    /**
     * Callback for the show/hide animations: after a show ends it restarts the auto-hide timer,
     * and after a hide ends it sets the view to GONE.
     */
    ViewAnimationUtils.IAnimationEndListener animEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd() {
            showControls();
        }

        @Override
        public void onEnd(View view) {
            view.setVisibility(View.GONE);
        }
    };

    /**
     * Posted by scheduleHideTips to fade the tips view out 1.5 seconds after showTips.
     */
    private Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            ViewAnimationUtils.hideWithAnimation(finishTipsView, null);
        }
    };

    /**
     * Both constructors obtain a pool key and player config before inflating the layout; isHippy
     * stays false on this path.
     */
    public SdLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayerPool();
        initViews(context);
    }

    public SdLivePlayerView(Context context, boolean isHippy) {
        super(context);
        // isHippy is stored before initViews because the texture render receives it there.
        this.isHippy = isHippy;
        initPlayerPool();
        initViews(context);
    }

    /**
     * One fixed path shared by every instance, so each snapshot replaces the previous one;
     * buildFullScreenParams hands this path to the full-screen page as snapShotPath.
     */
    public static String getSnapFilePath() {
        return TPPathUtil.getFullPath("sd_live_player_snapshot.png", 8577924);
    }

    /**
     * When set, the back and orientation buttons call this listener instead of sending a script
     * event, and seek-bar changes are reported to it.
     */
    public void setFullScreenOperation(SdCommonPlayerFloatingViewListener cb) {
        fullScreenListener = cb;
    }

    private void initPlayerPool() {
        // renderMode 1 stays until setConfig asks for fill mode; vodPlayConfig is applied to every
        // player that startPlayer creates.
        renderMode = 1;
        renderRotation = 0;
        vodPlayConfig = new TXVodPlayConfig();
        // 重试次数
        vodPlayConfig.setConnectRetryCount(2);
        // 重试间隔(单位秒)
        vodPlayConfig.setConnectRetryInterval(2);
        playerTag = System.currentTimeMillis();
        poolKey = SdLivePlayerPool.getInstance().nextPlayerId();
        SdLivePlayerPool.getInstance().addReuseListener(this);
    }

    private void initViews(Context context) {
        // Inflates the layout and wires every control. If the context or the fullscreen layout is
        // missing it returns early, leaving the control fields null and registering no receivers.
        if (context == null) return;
        this.context = context;
        inflate(context, R.layout.sd_liveplayer_layout, this);

        fullscreenLayout = findViewById(R.id.video_fullscreen_layout);
        if (fullscreenLayout == null) return;
        fullscreenLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the screen is locked taps on the video do nothing; hideControlViews keeps
                // the lock button on screen as the way to unlock.
                if (!screenLocked) {
                    toggleControls();
                }
            }
        });
        firstFrameImage = (ImageView) fullscreenLayout.findViewById(R.id.video_first_frame_img);
        textureRender = fullscreenLayout.findViewById(R.id.video_view);
        textureRender.setHippy(isHippy);
        textureRender.setParentView(this);
        loadingView = fullscreenLayout.findViewById(R.id.video_play_loading);
        loadingImageView = (ImageView) fullscreenLayout.findViewById(R.id.loadingImageView);
        playing = false;
        paused = false;

        initSeekBar();
        durationText = fullscreenLayout.findViewById(R.id.duration);
        startTimeText = fullscreenLayout.findViewById(R.id.play_start);
        durationText.setTextColor(Color.rgb(255, 255, 255));
        startTimeText.setTextColor(Color.rgb(255, 255, 255));
        progressView = fullscreenLayout.findViewById(R.id.play_progress);
        finishTipsView = fullscreenLayout.findViewById(R.id.sd_live_finish_tips);
        titleText = fullscreenLayout.findViewById(R.id.sd_live_fullscreen_title);
        backTitleLayout = fullscreenLayout.findViewById(R.id.sd_live_back_title);

        liveStatusView = fullscreenLayout.findViewById(R.id.sd_liveplayer_livestatus);
        liveStatusIcon = fullscreenLayout.findViewById(R.id.sd_liveplayer_livestatus_icon);
        liveStatusLottie = fullscreenLayout.findViewById(R.id.sd_liveplayer_livestatus_icon_lottie);
        liveStatusText = fullscreenLayout.findViewById(R.id.sd_liveplayer_livestatus_text);
        reviewStatusView = fullscreenLayout.findViewById(R.id.sd_liveplayer_reviewstatus);
        reviewStatusText = fullscreenLayout.findViewById(R.id.sd_liveplayer_reviewstatus_text);

        floatView = fullscreenLayout.findViewById(R.id.video_floatview);
        fullscreenLayout.findViewById(R.id.sd_live_video_main_navi_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.onQuitButtonClick();
                } else {
                    sendBackEvent();
                }
            }
        });
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();
            }
        });
        // initVolume may call setMuted, which returns early unless muteBtn is already set, so the
        // mute button is wired first.
        initMuteButton();
        initPlayButtons();
        initOrientationButton();
        initVolume();

        // Receivers registered here stay until release unregisters them.
        registerVolumeReceiver();
        registerNetworkReceiver();
        // Starts the auto-hide timer; the controls only hide after something sets pendingHide.
        showControls();
    }

    private Context getActivityContext() {
        // Prefers the inflated layout's context over the view's own; callers check whether it is
        // an Activity before using window or transition features.
        if (fullscreenLayout != null) {
            return fullscreenLayout.getContext();
        } else {
            return getContext();
        }
    }

    private void initOrientationButton() {
        // In full screen this button only asks the listener to quit. Inline, a started player that
        // is paused or playing first takes a snapshot so the full-screen page can show the current
        // frame; a null bitmap, or any other state, opens full screen with the cover image
        // instead.
        orientationBtn = fullscreenLayout.findViewById(R.id.playing_video_switch_orientation_btn);
        orientationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenMode) {
                    if (fullScreenListener != null) {
                        fullScreenListener.onQuitButtonClick();
                    }
                    return;
                } else {
                    if (player != null && playing) {
                        if (paused || player.isPlaying()) {
                            player.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                                @Override
                                public void onSnapshot(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // The previous snapshot is deleted before saving to the
                                        // shared path; the bitmap is recycled once written since
                                        // only the file is used afterwards.
                                        deleteSnapshot();
                                        String path = SdLivePlayerView.getSnapFilePath();
                                        TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50, path);
                                        if (!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }
                                        openFullScreen(true);
                                    } else {
                                        openFullScreen(false);
                                    }
                                }
                            });
                        } else {
                            openFullScreen(false);
                        }
                    } else {
                        openFullScreen(false);
                    }
                }
            }
        });
        updateFullScreenButton(fullScreenMode);
    }

    private void openFullScreen(boolean hasSnapShot) {
        // Launches the full-screen page with the serialised state, then pauses this view, puts the
        // snapshot or cover over the video, registers the receiver that waits for the quit
        // broadcast, and sends play status 1.
        Context context = getActivityContext();
        String info = buildFullScreenParams(hasSnapShot);
        // An activity context gets a shared-element transition on the float view; any other
        // context goes through the router scheme, with the JSON placed in the query URL-encoded.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, SdLiveFullScreenActivity.class);
            Activity activity = (Activity) context;
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, floatView, "sd_live_player_transition_anim");
            intent.putExtra(RouterFactory.getInstance().getPageInfoParamName(), info);
            activity.startActivity(intent, options.toBundle());
        } else {
            RouterFactory.getInstance().jumpToScheme(context, "qqstock://LivePlayFullScreen?info=" + Uri.encode(info));
        }
        // Set before pausing so updatePlayButton, reached through the pause path, leaves the
        // inline button unchanged.
        inFullScreenActivity = true;
        if (playing) {
            this.pausePlayback(false);
        }
        loadFirstFrame(hasSnapShot ? getSnapFilePath() : coverImageUrl);
        registerFullScreenReceiver();
        sendPlayStatus(true);
    }

    private void updateFullScreenButton(boolean fullmode) {
        // Switches the label and, in full mode only, shows and wires the lock button; outside full
        // mode lockBtn stays null, which is why the show/hide methods check it.
        if (orientationBtn == null) return;
        orientationBtn.setText(fullmode ? R.string.player_fullscreen_exit : R.string.player_fullscreen);
        if (fullmode) {
            lockBtn = fullscreenLayout.findViewById(R.id.playing_video_lock_btn);
            lockBtn.setVisibility(View.VISIBLE);
            lockBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenLocked = !screenLocked;
                    // Locking stops the timer and hides the controls; hideControlViews skips
                    // lockBtn while locked so it remains visible.
                    if (screenLocked) {
                        cancelHideControls();
                        hideControlViews();
                        lockBtn.setText(R.string.player_screen_lock);
                    } else {
                        showControls();
                        showControlViews();
                        lockBtn.setText(R.string.player_screen_unlock);
                    }
                }
            });
            lockBtn.setText(screenLocked ? R.string.player_screen_lock : R.string.player_screen_unlock);
        }
    }

    // 全屏页面参数(JSON)
    private String buildFullScreenParams(boolean hasSnapshot) {
        // Serialises the state that parsePlayerInfo reads back, under the same keys, with playUrl
        // for live or a vod_url array of segments otherwise. Progress and duration come from the
        // seek bar in seconds. Any exception, such as a null videoInfo, leaves the result as "{}".
        String result = "{}";
        try {
            JSONObject json = new JSONObject();
            json.put("type", videoType);
            json.put("title", titleText != null ? titleText.getText().toString() : "");
            // With a snapshot the full-screen page shows the saved frame, otherwise the same cover
            // image used here.
            json.put("snapShotPath", hasSnapshot ? SdLivePlayerView.getSnapFilePath() : coverImageUrl);
            json.put("progress", seekBar.getProgress());
            json.put("duration", seekBar.getMax());
            json.put("vodIndex", vodIndex);
            json.put("isPlaying", (playing && !paused));
            json.put("playerTag", playerTag);
            json.put("liveStatus", liveStatus);
            json.put("participate", participate);
            if ("VideoTypeLive".equals(videoType)) {
                json.put("playUrl", videoInfo.liveUrl);
            } else {
                JSONArray vodArray = new JSONArray();
                for (int i = 0; i < videoInfo.vodInfos.length; ++i) {
                    JSONObject vod = new JSONObject();
                    SdLiveVideoInfo.SdVodVideoInfo info = videoInfo.vodInfos[i];
                    vod.put("video_url", info.vodUrl);
                    vod.put("start_time", info.startTime);
                    vod.put("end_time", info.endTime);
                    vod.put("file_size", info.fileSize);
                    vodArray.put(vod);
                }
                json.put("vod_url", vodArray);
            }
            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setFullScreenMode(boolean mode) {
        // Marks this instance as the full-screen one; from then on sendEvent broadcasts events
        // instead of sending them to script, and the orientation button becomes an exit button.
        fullScreenMode = mode;
        updateFullScreenButton(fullScreenMode);
    }

    // json info
    public void parsePlayerInfo(JSONObject json) throws JSONException {
        // 1.params
        String strType = json.optString("type");
        // Rebuilds playback from the JSON written by buildFullScreenParams: it sets the source
        // through startPlayback, applies position and play state one posted message later, then
        // sets the badges. A missing vod_url array, segment field, liveStatus or participate
        // throws JSONException; the other keys fall back to empty or zero.
        String title = json.optString("title");
        playerTag = json.optLong("playerTag");
        setTitle(title);
        // snapShotPath becomes the cover, so showCover loads either the saved frame or the
        // original cover URL.
        coverImageUrl = json.optString("snapShotPath");
        int progress = json.optInt("progress");
        int duration = json.optInt("duration");
        int vodIndex = json.optInt("vodIndex");
        boolean isPlaying = json.optBoolean("isPlaying");

        // 2.video info
        boolean isLive = "VideoTypeLive".equals(strType);
        if (isLive) {
            SdLiveVideoInfo info = new SdLiveVideoInfo();
            info.liveUrl = json.optString("playUrl");
            startPlayback("VideoTypeLive", info, 0);
        } else {
            JSONArray jarray = json.getJSONArray("vod_url");
            int count = jarray != null ? jarray.length() : 0;
            // vod info
            SdLiveVideoInfo.SdVodVideoInfo[] vodInfos = new SdLiveVideoInfo.SdVodVideoInfo[count];
            for (int i = 0; i < count; ++i) {
                JSONObject json2 = jarray.getJSONObject(i);
                SdLiveVideoInfo.SdVodVideoInfo vodInfo = new SdLiveVideoInfo.SdVodVideoInfo();
                vodInfo.vodUrl = json2.getString("video_url");
                vodInfo.startTime = json2.getLong("start_time");
                vodInfo.endTime = json2.getLong("end_time");
                vodInfo.fileSize = json2.getLong("file_size");
                vodInfos[i] = vodInfo;
            }

            SdLiveVideoInfo info = new SdLiveVideoInfo();
            info.vodInfos = vodInfos;
            startPlayback("VideoTypeVod", info, 0);
        }
        // 3.playing
        final int FRAME_INTERVAL = (isLive() || playing) ? 0 : 1;
        postFrameDelayed(new Runnable() {
            @Override
            public void run() {
                updatePlayProgress(progress, duration, vodIndex, isPlaying);
                // A paused source keeps the play icon and marks the controls as hideable.
                if (!isPlaying) {
                    pendingHide = true;
                    setPlayState(true);
                }
            }
        }, FRAME_INTERVAL);
        // 4.live info
        setLiveStatus(json.getInt("liveStatus"), json.getInt("participate"));

        if (firstFrameImage != null) {
            firstFrameImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            firstFrameImage.setBackgroundColor(Color.BLACK);
        }
        if (fullscreenLayout != null) {
            fullscreenLayout.setBackgroundColor(Color.BLACK);
        }
    }

    private void postFrameDelayed(Runnable run, int delay) {
        // If the layout was never inflated the runnable is dropped.
        if (fullscreenLayout != null) {
            fullscreenLayout.postDelayed(run, delay);
        }
    }

    private void updatePlayProgress(int progress, int duration, int vodIndex, boolean isPlaying) {
        // Applies a position coming from the JSON or the quit broadcast. A live source can only be
        // started. An on-demand source stores the position as a pending seek, switches segment if
        // needed, updates labels and bar, then starts or resumes when isPlaying is set; the seek
        // itself happens at event 2004. Example: progress 90, duration 300, same segment,
        // isPlaying false shows 01:30 / 05:00 and waits for a tap.
        if (isLive()) {
            if (isPlaying && !playing) {
                this.play();
            }
        } else {
            pendingSeek = true;
            savedProgress = progress;
            seeking = true;
            // A different segment needs a fresh player, so the current one is stopped without a
            // pause action and a later play opens vodInfos[vodIndex].
            if (vodIndex != this.vodIndex && playing) {
                stopPlayer(false);
            }
            this.vodIndex = vodIndex;
            setTimeText(startTimeText, progress);
            setTimeText(durationText, duration);
            SeekBar seekbar = seekBar;
            if (seekbar != null) {
                seekbar.setMax(duration);
            }
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
            if (isPlaying) {
                if (playing && paused) {
                    resumePlayer();
                } else {
                    this.play();
                }
            }
        }
    }

    private void setTimeText(TextView timeText, int time) {
        // Formats whole seconds as minutes:seconds with no hour field: 125 gives 02:05 and 3725
        // gives 62:05.
        if (timeText != null) {
            timeText.setText(String.format("%02d:%02d", time / 60, time % 60));
        }
        if (timeText == startTimeText) {
            QLog.dd("videoLiveView", "setTimeText " + startTimeText.getText() + " " + vodIndex);
        }
    }

    private boolean deleteSnapshot() {
        // Returns false when no file exists; the caller ignores the result.
        String path = SdLivePlayerView.getSnapFilePath();
        File file = new File(path);
        return file.delete();
    }

    public boolean isScreenLocked() {
        return screenLocked;
    }

    private void initMuteButton() {
        // Flips muted and applies it to the system music stream through setMuted; the tap also
        // restarts the auto-hide timer.
        muteBtn = fullscreenLayout.findViewById(R.id.playing_video_mute_btn);
        muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击，顺便延长controller显示时间
                cancelHideControls();
                showControls();

                muted = !muted;
                setMuted(muted);
            }
        });
    }

    private void initSeekBar() {
        // Positions are in seconds, matching the player's progress events and seek calls.
        // onProgressChanged runs both for user drags and for setProgress calls from this class, so
        // the time label and listener follow every bar change.
        seekBar = (SeekBar) fullscreenLayout.findViewById(R.id.seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                setTimeText(startTimeText, progress);
                if (fullScreenListener != null) {
                    String seekStart = startTimeText != null ? startTimeText.getText().toString() : "00:00";
                    String seekEnd = durationText != null ? durationText.getText().toString() : "00:00";
                    fullScreenListener.onSeekBarProgressChanged(seekStart, seekEnd);
                    if (seeking) {
                        if (fullScreenMode) {
                            if (currentPlayButton != null && currentPlayButton.getVisibility() == View.VISIBLE) {
                                currentPlayButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seeking stops progress events from moving the bar under the finger and keeps
                // hideLoading from changing the play button.
                seeking = true;
                cancelHideControls();
                if (fullScreenMode) {
                    if (currentPlayButton != null && currentPlayButton.getVisibility() == View.VISIBLE) {
                        currentPlayButton.setVisibility(View.GONE);
                    }
                }
                if (fullScreenListener != null) {
                    fullScreenListener.onSeekBarProgressStartTrack();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (bar == null) return;
                int progress = bar.getProgress();
                if (player != null) {
                    player.seek(progress);
                }
                // Stamping lastProgressTime makes onPlayEvent ignore progress and loading events
                // for 500 ms after the seek, so a stale position cannot move the bar back.
                lastProgressTime = System.currentTimeMillis();
                seeking = false;
                savedProgress = progress;
                // While pendingHide is false the target is also kept as a pending seek, to be
                // applied again on the player's next begin event.
                if (!pendingHide) {
                    pendingSeek = true;
                }
                showControls();
                // The play button returns only when loading is not on screen.
                if (currentPlayButton.getVisibility() != View.VISIBLE && loadingView.getVisibility() != View.VISIBLE) {
                    ViewAnimationUtils.showWithAnimation(currentPlayButton, null);
                }
                if (fullScreenListener != null) {
                    fullScreenListener.onSeekBarProgressStopTrack();
                }
            }
        });
    }

    /**
     * toggle controls
     */
    private void toggleControls() {
        // Flips the overlay using floatView's visibility as the current state; does nothing for
        // menu-less views, after a live stream ended, or while a tip is showing.
        if (!showMenu || liveEnded || isTipsShowing()) {
            return;
        }

        if (floatView.getVisibility() == View.VISIBLE) {
            hideControlViews();
        } else {
            showControlViews();
        }
    }

    /**
     * init play button
     */
    private void initPlayButtons() {
        // Both buttons share one handler; playBtn starts as the current button, and the
        // mobile-network button stays hidden until updatePlayButton selects it.
        OnClickListener onPlayButtonClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayButtonClick();
            }
        };

        playBtn = (TextView) fullscreenLayout.findViewById(R.id.video_play_btn);
        if (playBtn != null) {
            playBtn.setOnClickListener(onPlayButtonClickListener);
            currentPlayButton = playBtn;
        }

        playBtn4g = fullscreenLayout.findViewById(R.id.video_play_btn_4g);
        if (playBtn4g != null) {
            playBtn4g.setOnClickListener(onPlayButtonClickListener);
            playBtn4g.setVisibility(View.INVISIBLE);
        }

        playTipsText = (TextView) fullscreenLayout.findViewById(R.id.video_play_btn_4g_tips);
    }

    /**
     * Called by the pool with a key; when it is not this view's key the view pauses. Menu-less
     * views pause the player even for live, while views with a menu use pausePlayback, which stops
     * live streams.
     */
    @Override
    public void onPlayerReuse(String poolKey) {
        if (this.poolKey == null) return;
        if (!TextUtils.equals(poolKey, this.poolKey)) {
            if (!showMenu) {
                pausePlayer(true);
            } else {
                pausePlayback(true);
            }
        }
    }

    public void onPlayerResume() {
        // Resumes the existing player when one was started, otherwise starts from scratch, and
        // stops the auto-hide timer.
        if (playing && player != null) {
            resumePlayer();
        } else {
            play();
        }
        cancelHideControls();
    }

    /**
     * Like onPlayerResume, but a menu-less live view returning from pause first asks the pool for
     * the value it holds for this URL, written by setPlayingInfo in onPlayEvent; a positive value
     * becomes a pending seek and the pool entry is cleared so it is used once.
     */
    @Override
    public void resume() {
        if (playing && player != null) {
            if (!showMenu && isLive()) {
                String url = getPlayUrl(vodIndex);
                int progress = SdLivePlayerPool.getInstance().getIndexForUrl(url);
                if (progress > 0 && resumeOnReturn) {
                    pendingSeek = true;
                    savedProgress = progress;
                    SdLivePlayerPool.getInstance().clearPlayingInfo();
                    resumeOnReturn = false;
                }
            }
            resumePlayer();
        } else {
            play();
        }
        cancelHideControls();
    }

    /**
     * Menu-less views only pause, even for live, and set resumeOnReturn; views with a menu go
     * through pausePlayback, which stops live streams and pauses on-demand ones.
     */
    @Override
    public void pause() {
        if (!showMenu) {
            resumeOnReturn = true;
            pausePlayer(true);
        } else {
            pausePlayback(true);
        }
        cancelHideControls();
    }

    /**
     * Stopping is the same as pausing here; release is what stops the player through stopPlayer.
     */
    @Override
    public void stop() {
        pause();
    }

    @Override
    public void onAudioFocusLoss() {
        if (playing) {
            this.pausePlayback(true);
        }
    }

    public void onPlayButtonClick() {
        // A tap on the mobile-network button while on mobile data counts as accepting data use;
        // after that, onActiveMobile pauses playback on a switch to mobile. The rest toggles:
        // types 2 to 4 pause or resume, live types are stopped, and a player that is not started
        // is started.
        if (TPNetworkMonitor.isMobileNetworkAvailable() && "4G".equals((String) currentPlayButton.getTag(R.id.SdLiveTagKey))) {
            setHasShownNoWifiDialog(true);
        }
        if (playing && player != null) {
            if (playerType == 2 || playerType == 3 || playerType == 4) {
                // HTTP-VOD 播放视频才支持暂停和恢复
                if (paused) {
                    resumePlayer();
                    hideControlViews();
                } else {
                    pausePlayer(true);
                    cancelHideControls();
                    showControls();
                }
            } else {
                stopPlayer(true);
                cancelHideControls();
                showControls();
            }
        } else {
            this.play();
            hideControlViews();
        }
    }

    /**
     * Always treats the source as new, so vodIndex, cover and play icon are reset.
     */
    public void startPlayback(final String videoType,
                              final SdLiveVideoInfo videoInfo,
                              final int renderRotation) {
        setVideoSource(videoType, videoInfo, renderRotation, true);
    }

    public void setVideoSource(final String videoType,
                               final SdLiveVideoInfo videoInfo,
                               final int renderRotation,
                               final boolean isRefresh) {
        // Stores the source without starting playback. A refresh resets to segment 0, shows the
        // play icon and cover, and clears liveEnded. The bar's range comes from the first segment
        // only: start_time 100 and end_time 400 give 300 seconds and a 05:00 label, while a zero
        // length keeps the old range. videoInfo must not be null.
        this.videoType = videoType;
        this.videoInfo = videoInfo;
        this.renderRotation = renderRotation;
        updateDurationVisibility();
        if (isRefresh) {
            vodIndex = 0;
            setPlayState(true);
            liveEnded = false;
            showCover();
        }
        if (videoInfo.vodInfos != null && videoInfo.vodInfos.length > 0) {
            videoDuration = videoInfo.vodInfos[0].endTime - videoInfo.vodInfos[0].startTime;
            if (videoDuration != 0) {
                seekBar.setMax((int) videoDuration);
                setTimeText(durationText, (int) videoDuration);
            }
        }
    }

    /**
     * Drives the overlay from player events. Each branch updates the shared flags, then error
     * events whose message starts with a network-loss phrase show a tip, and the event is
     * forwarded to script through sendPlayEvent. Branches that return early are not forwarded: a
     * null bundle, progress while seeking, after a live end or within 500 ms, loading within 500
     * ms of progress, and an error without EVT_MSG.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (param == null) {
            hideLoading();
            return;
        }

        // 2003 ends the loading state: spinner and cover go away, audio focus is taken and the
        // pause icon shows.
        if (event == 2003) {
            hideLoading();
            hideFirstFrame();
            requestAudioFocus();
            setPlayState(false);
        } else if (event == 2004) {
            QLog.dd("videoLiveView:", "begin");
            // Deferred seeks land here once: savedProgress from a refresh, a full-screen return, a
            // stopped video or a finished segment.
            if (pendingSeek) {
                player.seek(savedProgress);
                seekBar.setProgress(savedProgress);
                pendingSeek = false;
                seeking = false;
            }
        } else if (event == 2005) {
            hideLoading();
            // Progress is taken at most once per 500 ms, counting from the last seek as well.
            // Example: after a seek at 1000 ms an event at 1400 ms is dropped and one at 1600 ms
            // is applied. The event's duration also resets the bar's range.
            if (seeking || liveEnded) {
                return;
            }

            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            long curTime = System.currentTimeMillis();
            QLog.dd("videoLiveView:", "progress " + progress + " " + duration);
            if (Math.abs(curTime - lastProgressTime) < 500) {
                return;
            }

            lastProgressTime = curTime;
            QLog.dd("videoLiveView:", "progress seek " + progress + " " + duration);
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }

            setTimeText(startTimeText, progress);
            setTimeText(durationText, duration);
            if (seekBar != null) {
                seekBar.setMax(duration);
            }
            // The cover is dropped once playback passes savedProgress; hideFirstFrame may hide it
            // earlier after its delay.
            if (progress > savedProgress && firstFrameImage.getVisibility() == View.VISIBLE) {
                firstFrameImage.setVisibility(View.GONE);
            }
            // The URL and position are stored in the pool only for views with a menu, so a
            // menu-less view can restore them later in resume().
            if (showMenu && playing) {
                SdLivePlayerPool.getInstance().setPlayingInfo(getPlayUrl(vodIndex), progress);
            }
        } else if (event == 2103) {
            QLog.dd("videoLiveView:", "网络断连, 已启动自动重连 ");
            // 2103 makes a menu-less view show the cover.
            if (!showMenu) {
                showCover();
            }
        } else if (event == -2301) {
            QLog.dd("videoLiveView:", "disconnect");
            // -2301 takes the same path as a stopped stream.
            hideLoading();
            onPlaybackStopped();
        } else if (event == 2006) {
            QLog.dd("videoLiveView:", "end");
            // At the end of a segment the next one plays; after the last, or for live, playback
            // stops. With three segments, ends at index 0 and 1 start 1 and 2, and the end at
            // index 2 stops. savedProgress 0 with pendingSeek makes the next begin event seek to
            // the start.
            if (!isLive() && vodIndex < videoInfo.vodInfos.length - 1) {
                vodIndex = vodIndex + 1;
                play();
            } else {
                onPlaybackStopped();
            }
            savedProgress = 0;
            pendingSeek = true;
        } else if (event == 2007) {
            QLog.dd("videoLiveView:", "loading");
            long curTime = System.currentTimeMillis();
            if (Math.abs(curTime - lastProgressTime) < 500) {
                return;
            }
            showLoading();
        }

        if (event < 0 && getContext() != null) {
            // Error events carry EVT_MSG; a leading "step1：" of six characters is cut off before
            // the network-loss check.
            String error = param.getString("EVT_MSG");
            if (error == null) {
                return;
            }

            if (error.startsWith("step1：")) {
                error = error.substring(6);
            }

            if (error.startsWith("网络断连") || error.startsWith("网络断开")) {
                showTips(ResouceUtil.getString(R.string.sd_live_refresh_failed_content));
            }
        }
        sendPlayEvent(event, param);
    }

    private void onPlaybackStopped() {
        // A live stream ends for good: liveEnded is set, controls give way to the ended tip, and
        // only a refreshing setVideoSource clears it. On-demand playback keeps the bar position as
        // a pending seek so the next play continues from there. Other types change nothing.
        if ("VideoTypeLive".equals(videoType)) { // live
            playing = false;
            paused = false;
            liveEnded = true;
            setPlayState(true);
            showControlViews();
            stopPlayer(true);
            showLiveEnded();
            if (!showMenu) {
                showCover();
            }
        } else if ("VideoTypeVod".equals(videoType)) { // vod
            savedProgress = seekBar.getProgress();
            pendingSeek = true;
            playing = false;
            paused = false;
            setPlayState(true);
            showControlViews();
            stopPlayer(true);
            showCover();
        }
    }

    private boolean resolvePlayerType(String url) {
        if ("VideoTypeLive".equals(videoType)) {
            // rtmp:// 前缀 RTMP 直播
            if (url.startsWith("rtmp://")) {
                playerType = 0;
            }
            // http:// https:// 前缀 FLV 直播
            else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                playerType = 1;
            } else {
                return false;
            }
        } else if ("VideoTypeVod".equals(videoType)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // .flv 点播
                if (url.contains(".flv")) {
                    playerType = 2;
                }
                // hls 的 m3u8 点播
                else if (url.contains(".m3u8")) {
                    playerType = 3;
                }
                // mp4 点播
                else if (url.toLowerCase().contains(".mp4")) {
                    playerType = 4;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private String getPlayUrl(int vodIndex) {
        // Returns the live URL, the current segment's URL, an empty string past the last segment,
        // which resolvePlayerType rejects, or null for an unknown type.
        if ("VideoTypeLive".equals(videoType)) {
            return videoInfo.liveUrl;
        } else if ("VideoTypeVod".equals(videoType)) {
            return vodIndex < videoInfo.vodInfos.length ? videoInfo.vodInfos[vodIndex].vodUrl : "";
        }
        return null;
    }

    private boolean startPlayer() {
        // The play action is sent before any check, even when starting fails. Then it resolves the
        // format, shows the pause icon, stops a running player, takes a new one from the pool,
        // applies rotation, view, listener, decoding, render mode, retry config and script mute,
        // and starts it under poolKey. A nonzero pool result restores the play icon and returns
        // false; success shows loading and keeps the screen on.
        sendPlayAction(true);
        if (videoType != null && videoInfo != null) {
            String playUrl = getPlayUrl(vodIndex);
            boolean result = resolvePlayerType(playUrl);
            if (!result) {
                return false;
            }
            setPlayState(false);
            if (player != null && playing) {
                stopPlayer(false);
            }
            player = SdLivePlayerPool.getInstance().createPlayer();
            player.setRenderRotation(renderRotation);
            player.setPlayerView(textureRender);
            player.setPlayListener(this);
            player.enableHardwareDecode(hardwareDecode);
            player.setRenderMode(renderMode);
            player.setConfig(vodPlayConfig);
            player.setMute(muteConfig);
            result = SdLivePlayerPool.getInstance().startPlayback(player, playUrl, poolKey) == 0;
            if (!result) {
                setPlayState(true);
                return false;
            }
            showLoading();
            keepScreenOn();
            return true;
        }
        return false;
    }

    /**
     * stop
     *
     * @param clearFrame true 且正在播放时发送暂停动作事件
     */
    private void stopPlayer(boolean clearFrame) {
        // Detaches this listener and passes the player to the pool. playing and paused are cleared
        // only when a player exists, and the player field keeps its reference, so resume paths
        // check playing as well as the player.
        if (playing && !paused && clearFrame) {
            sendPlayAction(false);
        }

        setPlayState(true);
        hideLoading();

        if (player != null) {
            player.setPlayListener(null);
            SdLivePlayerPool.getInstance().stopPlayer(player);
            playing = false;
            paused = false;
            allowScreenOff();
            abandonAudioFocus();
        }
    }

    public void resumePlayer() {
        // Resumes through the pool under poolKey and shows loading until the next event that hides
        // it.
        sendPlayAction(true);
        setPlayState(false);
        showLoading();
        if (player != null) {
            SdLivePlayerPool.getInstance().resumePlayback(player, poolKey);
            paused = false;
            keepScreenOn();
        }
    }

    public void pausePlayer(boolean pauseFrame) {
        // Like stopPlayer but keeps the player started; paused is set so the next tap or resume
        // goes through resumePlayer.
        if (playing && !paused && pauseFrame) {
            sendPlayAction(false);
        }

        setPlayState(true);
        hideLoading();
        if (player != null) {
            SdLivePlayerPool.getInstance().pausePlayer(player);
            paused = true;
            allowScreenOff();
            abandonAudioFocus();
        }
    }

    private void keepScreenOn() {
        // Only an Activity context has a window to flag; otherwise this and allowScreenOff do
        // nothing.
        if (getActivityContext() instanceof Activity) {
            ((Activity) getActivityContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void allowScreenOff() {
        if (getActivityContext() instanceof Activity) {
            ((Activity) getActivityContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * play
     */
    public void play() {
        // On success marks the view playing and restarts the hide timer; progress is zeroed unless
        // a pending seek holds a target. On failure, such as an unsupported URL, pendingHide is
        // set and the controls hide.
        boolean start = startPlayer();
        if (start) {
            playing = true;
            paused = false;
            showControls();
            if (!pendingSeek) {
                resetProgress();
            }
        } else {
            pendingHide = true;
            hideControlViews();
        }
    }

    /**
     * pause
     */
    public void pausePlayback(boolean pauseFrame) {
        // Live streams are stopped rather than paused; on-demand ones are paused. Any other type
        // only cancels the timer.
        if ("VideoTypeLive".equals(videoType)) {
            stopPlayer(pauseFrame);
        } else if ("VideoTypeVod".equals(videoType)) {
            pausePlayer(pauseFrame);
        }
        cancelHideControls();
    }

    private void showLoading() {
        // Spins the loading image and hides the play button; returns early for menu-less views and
        // once pendingHide is set.
        if (!showMenu || pendingHide) {
            return;
        }
        if (loadingView != null && loadingImageView != null && getContext() != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sd_live_loading_rotate_animation);
            // The 3000 ms duration overrides whatever the animation resource sets.
            animation.setDuration(3000);
            loadingImageView.clearAnimation();
            loadingImageView.startAnimation(animation);
            currentPlayButton.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        // Stops the spinner and, unless the user is dragging, gives the play button the same
        // visibility as floatView. Setting pendingHide lets the timer, updatePlayButton and
        // showControlViews act from now on.
        if (!showMenu) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingImageView != null) {
            loadingImageView.clearAnimation();
        }
        if (!seeking) {
            currentPlayButton.setVisibility(floatView.getVisibility());
        }
        pendingHide = true;
    }

    private void resetProgress() {
        // Zeroes label and bar; the bar change also reaches the listener through
        // onProgressChanged.
        if (seekBar == null) {
            return;
        }

        if (startTimeText != null) {
            startTimeText.setText("00:00");
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void release() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        SdLivePlayerPool.getInstance().removeReuseListener(this);
        stopPlayer(true);
        cancelHideControls();
        cancelHideTips();
        cancelHideFirstFrame();
        if (textureRender != null) {
            textureRender = null;
        }
        if (player != null) {
            player = null;
        }
        try {
            restoreVolume();
            if (volumeReceiver != null) {
                getContext().unregisterReceiver(volumeReceiver);
            }
            if (networkReceiver != null) {
                getContext().unregisterReceiver(networkReceiver);
            }
            if (fullScreenReceiver != null) {
                getContext().unregisterReceiver(fullScreenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update playing state
     *
     * @param playing update playing
     */
    private void setPlayState(boolean playing) {
        // The argument means show the play icon: stop and pause paths pass true, start paths
        // false.
        if (currentPlayButton == null) return;
        showPlayIcon = playing;
        updatePlayButton();
    }

    /**
     * Chooses the current button. The play icon uses playBtn with 2 dp left padding when no mobile
     * network is reported, and playBtn4g tagged "4G" with the data-use tip on mobile data. The
     * pause state always uses playBtn without padding. Visibility copies floatView so the button
     * matches the overlay.
     */
    public void updatePlayButton() {
        if (inFullScreenActivity) return;
        // Reset to "-1" first so only the mobile branch leaves the "4G" tag that onPlayButtonClick
        // checks.
        currentPlayButton.setTag(R.id.SdLiveTagKey, "-1");
        int paddingLeft = 0;
        if (showPlayIcon) {
            if (!TPNetworkMonitor.isMobileNetworkAvailable()) {
                playBtn.setText(R.string.player_play);
                playBtn4g.setVisibility(View.INVISIBLE);
                currentPlayButton = playBtn;
                paddingLeft = (int) JarEnv.dip2pix(2.0f);
                if (shown4GTips || pendingHide) {
                    currentPlayButton.setVisibility(floatView.getVisibility());
                    showControls();
                }
            } else {
                // 当前已经是4G播放
                playBtn.setVisibility(View.INVISIBLE);
                playBtn4g.setVisibility(floatView.getVisibility());
                currentPlayButton = playBtn4g;
                currentPlayButton.setTag(R.id.SdLiveTagKey, "4G");
                showFlowTips();
                shown4GTips = true;
            }
        } else {
            playBtn.setText(R.string.player_pause);
            currentPlayButton = playBtn;
            playBtn4g.setVisibility(View.INVISIBLE);
            if (pendingHide) {
                currentPlayButton.setVisibility(floatView.getVisibility());
                showControls();
            }
        }
        currentPlayButton.setPadding(paddingLeft, 0, 0, 0);
    }

    private long getVideoSize() {
        // Bytes of the current segment; 0 for live or an index past the end, which makes
        // showDataUsageText print no amount.
        long fileSize = 0;
        if (!isLive()) {
            if (videoInfo != null && videoInfo.vodInfos != null && vodIndex < videoInfo.vodInfos.length) {
                fileSize = videoInfo.vodInfos[vodIndex].fileSize;
            }
        }
        return fileSize;
    }

    private void showFlowTips() {
        // PConfigurationCore.isKingCard selects a fixed tip; otherwise the tip states the segment
        // size.
        if (PConfigurationCore.isKingCard) {
            setPlayTipsText("免流量播放");
        } else {
            showDataUsageText();
        }
    }

    private void showDataUsageText() {
        // Below 999 KB the size shows in K with two decimals, otherwise in M. Example: 512000
        // bytes is 500 KB and shows 500.00K; 5242880 bytes is 5120 KB and shows 5.00M. Under 1 KB
        // the amount is empty and no colour span is added.
        long fileSize = getVideoSize();
        long kbSize = fileSize / 1024;
        String text = "";
        if (kbSize <= 0) {
            text = "";
        } else if (kbSize < 999) {
            float fSize = fileSize / 1024.0f;
            text = String.format(Locale.getDefault(), "%.2fK", fSize);
        } else {
            long mbSize = kbSize / 1024;
            float fSize = kbSize / 1024.0f;
            text = String.format(Locale.getDefault(), "%.2fM", fSize);
        }

        String thisTips = String.format("用%s流量播放", text);
        SpannableString spString = new SpannableString(thisTips);
        if (text.length() > 0) {
            int blue = Color.parseColor("#B24A90E2");
            int startInsert = thisTips.indexOf(text);
            int endInsert = text.length() + 1;
            spString.setSpan(new ForegroundColorSpan(blue), startInsert, endInsert, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        setPlayTipsText(spString);
    }

    private void setPlayTipsText(Object object) {
        // Accepts a String or SpannableString; any other type leaves the text unchanged. The 4G
        // button is widened to the measured text plus 46 dp so the tip fits inside it.
        if (object instanceof String) {
            playTipsText.setText((String) object);
        } else if (object instanceof SpannableString) {
            playTipsText.setText((SpannableString) object);
        }
        playTipsText.requestLayout();

        float padding = JarEnv.dip2pix(46.0f);
        ViewGroup.LayoutParams params = playBtn4g.getLayoutParams();
        params.width = (int) (playTipsText.getPaint().measureText(object.toString()) + padding);
        playBtn4g.requestLayout();
    }

    private void showCover() {
        // Returns early once release has cleared textureRender; an ended live stream also gets the
        // ended tip over the cover.
        if (textureRender == null) {
            return;
        }
        loadFirstFrame(coverImageUrl);
        if ("VideoTypeLive".equals(videoType)) {
            if (liveEnded) {
                showLiveEnded();
            }
        }
    }

    private void loadFirstFrame(String url) {
        // Cancels any queued hide first so the image just loaded is not removed by an earlier
        // schedule.
        cancelHideFirstFrame();
        if (firstFrameImage.getVisibility() != View.VISIBLE) {
            firstFrameImage.setVisibility(View.VISIBLE);
        }
        loadImage(url, firstFrameImage);
    }

    private void hideFirstFrame() {
        // Hides the cover after 1500 ms when resuming at a saved position and after 50 ms
        // otherwise; calls while a hide is queued are ignored.
        if (firstFrameImage != null && firstFrameImage.getVisibility() == View.VISIBLE) {
            if (firstFrameShowing) return;
            cancelHideFirstFrame();
            hideFirstFrameRunnable = new Runnable() {
                @Override
                public void run() {
                    firstFrameImage.setVisibility(View.GONE);
                    firstFrameShowing = false;
                }
            };
            int delay = savedProgress > 0 ? 1500 : 50;
            handler.postDelayed(hideFirstFrameRunnable, delay);
            firstFrameShowing = true;
        }
    }

    private void cancelHideFirstFrame() {
        if (hideFirstFrameRunnable != null) {
            handler.removeCallbacks(hideFirstFrameRunnable);
            hideFirstFrameRunnable = null;
            firstFrameShowing = false;
        }
    }

    public void loadImage(String imgUrl, ImageView targetImage) {
        // Skips empty URLs and contexts that TPActivityCheck.isActivityInvalid rejects; the URL is
        // stored as the view's tag before Glide loads it.
        if (TextUtils.isEmpty(imgUrl) || TPActivityCheck.isActivityInvalid(context)) {
            return;
        }
        targetImage.setTag(R.id.SdLiveTagKey, imgUrl);
        Glide.with(context).load(imgUrl).into(targetImage);
    }

    public void showLiveEnded() {
        // Shows the fixed ended tip and back title and hides the play button and controls;
        // menu-less views skip it.
        if (!showMenu) {
            return;
        }
        currentPlayButton.setVisibility(View.INVISIBLE);

        String tips = "直播已结束，请稍后查看回顾";
        finishTipsView.setTipsText(tips);
        finishTipsView.setVisibility(View.VISIBLE);
        backTitleLayout.setVisibility(View.VISIBLE);

        hideControlViews();
    }

    public boolean getVideoPlayerState() {
        // True only for a started, unpaused player; the network callbacks use it to decide on
        // tips.
        return playing && !paused;
    }

    private void updateDurationVisibility() {
        // Live sources hide the progress row; unknown types leave it as it is.
        if (progressView == null) return;
        if ("VideoTypeLive".equals(videoType)) { // live
            progressView.setVisibility(View.INVISIBLE);
        } else if ("VideoTypeVod".equals(videoType)) { // vod
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLive() {
        if ("VideoTypeLive".equals(videoType)) { // live
            return true;
        } else if ("VideoTypeVod".equals(videoType)) { // vod
            return false;
        }
        return false;
    }

    private void showControls() {
        // Only restarts the auto-hide timer; the views themselves are shown by showControlViews.
        cancelHideControls();
        handler.postDelayed(hideControlsRunnable, controlHideDelayMs);
    }

    private void cancelHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    private boolean getHasShownNoWifiDialog() {
        return noWifiDialogShown;
    }

    private void setHasShownNoWifiDialog(boolean shown) {
        noWifiDialogShown = shown;
    }

    private void cancelHideTips() {
        handler.removeCallbacks(hideTipsRunnable);
    }

    private void scheduleHideTips() {
        // Tips fade 1.5 s after showTips; calling again restarts the wait.
        cancelHideTips();
        handler.postDelayed(hideTipsRunnable, 1500);
    }

    private void showTips(String message) {
        // Shows a message in the tips view, hides the controls and fades the tip out 1.5 s later;
        // toggleControls is blocked while it is visible.
        if (!showMenu) {
            return;
        }
        currentPlayButton.setVisibility(View.INVISIBLE);
        finishTipsView.setTipsText(message);
        finishTipsView.setVisibility(View.VISIBLE);

        ViewAnimationUtils.showWithAnimation(finishTipsView, null);
        hideControlViews();
        scheduleHideTips();
    }

    private void showNetworkTips(String message) {
        // Shows a centred toast through the adapter, created on first use; its result callbacks
        // are empty.
        if (tipsAdapter == null) {
            tipsAdapter = new SdTipsAdapterImpl();
        }
        tipsAdapter.showToast(getContext(), "center", message, new SdCallback() {
            @Override
            public void resolve(Object result) {
            }

            @Override
            public void reject(Object reason) {
            }
        });
    }

    private void hideTipsView() {
        // Hides the tip and brings the controls back; every switch to Wi-Fi or mobile calls it.
        finishTipsView.setVisibility(View.INVISIBLE);
        showControlViews();
    }

    private boolean isTipsShowing() {
        return finishTipsView != null && finishTipsView.getVisibility() == View.VISIBLE;
    }

    private void showControlViews() {
        // After a live end only the ended tip is restored. Otherwise floatView, the progress row
        // for on-demand, the play button (rechosen by updatePlayButton once pendingHide is set),
        // the lock button when unlocked and the title fade in.
        if (!showMenu) {
            return;
        }

        if (liveEnded) {
            if (finishTipsView.getVisibility() != View.VISIBLE) {
                finishTipsView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (floatView.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(floatView, animEndListener);
        }

        if ("VideoTypeVod".equals(videoType)) {
            ViewAnimationUtils.showWithAnimation(progressView, animEndListener);
        }
        if (currentPlayButton.getVisibility() != View.VISIBLE && pendingHide) {
            updatePlayButton();
            ViewAnimationUtils.showWithAnimation(currentPlayButton, animEndListener);
        }
        if (!screenLocked && lockBtn != null) {
            ViewAnimationUtils.showWithAnimation(lockBtn, animEndListener);
        }
        if (backTitleLayout != null && backTitleLayout.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(backTitleLayout, animEndListener);
        }
    }

    public void hideControlViews() {
        // While locked the lock button stays; after a live end the play button is left as it is.
        if (!showMenu) {
            return;
        }

        if ("VideoTypeVod".equals(videoType)) {
            if (progressView.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(progressView, animEndListener);
            }
        }
        if (!liveEnded) {
            if (currentPlayButton.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(currentPlayButton, animEndListener);
            }
        }
        if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
            ViewAnimationUtils.hideWithAnimation(floatView, animEndListener);
        }
        if (!screenLocked && lockBtn != null && lockBtn.getVisibility() == View.VISIBLE) {
            ViewAnimationUtils.hideWithAnimation(lockBtn, animEndListener);
        }
        if (backTitleLayout != null && backTitleLayout.getVisibility() == View.VISIBLE) {
            ViewAnimationUtils.hideWithAnimation(backTitleLayout, animEndListener);
        }
    }

    public void setShowMenu(boolean show) {
        // Turning the menu off also removes the tap listener, so taps fall through to onTouchEvent
        // and the gesture dispatcher. Before initViews has set floatView and the play button, only
        // the flag changes.
        showMenu = show;
        if (floatView == null || currentPlayButton == null) {
            return;
        }
        floatView.setVisibility(show ? View.VISIBLE : View.GONE);
        currentPlayButton.setVisibility(show ? View.VISIBLE : View.GONE);
        backTitleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            fullscreenLayout.setOnClickListener(null);
            fullscreenLayout.setClickable(false);
        }
    }

    private void setTitle(String titleValue) {
        if (titleValue != null) {
            if (titleText != null) {
                titleText.setText(titleValue);
            }
        }
    }

    private void registerNetworkReceiver() {
        // Reacts to connectivity broadcasts. Each switch rechooses the play button and clears
        // tips; moving to mobile pauses playback once the user has tapped the mobile-network
        // button, and otherwise only shows a data-use toast while playing. Losing the network
        // shows a tip while playing.
        Context context = getContext();
        if (context == null) {
            return;
        }

        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.addNetworkChangeListener(new NetworkChangeReceiver.NetworkChangeListener() {
            // 监听网络变化, 提示流量使用
            @Override
            public void onActiveMobile() {
                updatePlayButton();
                if (getHasShownNoWifiDialog()) {
                    pausePlayback(true);
                    showControlViews();
                } else {
                    boolean isVideoPlaying = getVideoPlayerState();
                    if (isVideoPlaying) {
                        if (PConfigurationCore.isKingCard) {
                            showNetworkTips("您正在免流量播放");
                        } else {
                            showNetworkTips("当前处于非wifi环境下，请留意流量消耗");
                        }
                    }
                }
                hideTipsView();
            }

            @Override
            public void onActiveWifi() {
                updatePlayButton();
                hideTipsView();
            }

            @Override
            public void onDisconnectNetwork() {
                boolean isVideoPlaying = getVideoPlayerState();
                if (isVideoPlaying) {
                    showTips("网络连接断开");
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkReceiver, intentFilter);
    }

    private void initVolume() {
        // Records the music stream level for release and unmute; a level of 0 starts the view
        // muted, which setMuted then shows on the button.
        Context context = getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        lastVolume = originalVolume;

        if (lastVolume == 0) {
            muted = true;
        } else {
            muted = false;
        }
        if (muted) {
            setMuted(muted);
        }
    }

    public void setMuted(boolean mute) {
        // Changes the system music stream, not only the player. Muting, or muteConfig, sets it to
        // 0; unmuting restores lastVolume, or two thirds of the maximum when that is 0, so a
        // maximum of 15 gives 10. Does nothing before the mute button exists.
        if (muteBtn != null && getContext() != null) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }
            if (mute || muteConfig) {
                muteBtn.setText(R.string.player_mute);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else {
                muteBtn.setText(R.string.player_volume_decrease);
                if (lastVolume == 0) {
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    lastVolume = maxVolume * 2 / 3;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
            }
        }
    }

    private void updateMuteText(boolean volumeDown) {
        // Label only; the volume receiver and script mute use it because they change the volume
        // without setMuted.
        if (muteBtn == null) {
            return;
        }

        if (volumeDown) {
            muteBtn.setText(R.string.player_mute);
        } else {
            muteBtn.setText(R.string.player_volume_decrease);
        }
    }

    private void restoreVolume() {
        // Gives up audio focus and puts the music stream back to originalVolume.
        if (getContext() == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        abandonAudioFocus();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

    public void registerVolumeReceiver() {
        if (getContext() == null) {
            return;
        }
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(volumeReceiver, filter);
    }

    private void registerFullScreenReceiver() {
        // Registered at most once, on the first openFullScreen; both actions carry playerTag, and
        // broadcasts tagged for other views are ignored.
        if (getContext() == null || fullScreenReceiver != null) {
            return;
        }
        fullScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getExtras();
                String action = intent.getAction();
                if (data == null || action == null) {
                    return;
                }
                long playerId = data.getLong("playerTag");
                switch (action) {
                    case "SD_Action_FullScreen_Quit_Event":
                        // inFullScreenActivity is cleared before updatePlayButton, which returns
                        // early while it is set; the full-screen position is then applied as a
                        // pending seek and status 0 is sent.
                        if (playerId == playerTag) {
                            inFullScreenActivity = false;
                            updatePlayButton();
                            int progress = data.getInt("progress");
                            int duration = data.getInt("duration");
                            int vodIndex = data.getInt("vodIndex");
                            boolean isPlaying = data.getBoolean("isPlaying");
                            updatePlayProgress(progress, duration, vodIndex, isPlaying);
                            sendPlayStatus(false);
                        }
                        break;
                    case "SD_VideoPlayer_Action_FullScreen_Front_Event":
                        // Events a full-screen view broadcast through sendEvent are passed to
                        // script here, by the view with the same tag that is not in full-screen
                        // mode.
                        if (playerId == playerTag && !fullScreenMode) {
                            String event = data.getString("event");
                            String param = data.getString("param");
                            sendEvent(event, SdUtil.parseJsonToHippyMap(param));
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SD_Action_FullScreen_Quit_Event");
        intentFilter.addAction("SD_VideoPlayer_Action_FullScreen_Front_Event");
        getContext().registerReceiver(fullScreenReceiver, intentFilter);
    }

    public void sendFullScreenQuit(long fromPlayerTag) {
        // Broadcasts position, duration, segment and play state under the given tag; the receiver
        // above matches the tag and applies them through updatePlayProgress.
        Intent intent = new Intent("SD_Action_FullScreen_Quit_Event");
        intent.putExtra("progress", seekBar != null ? seekBar.getProgress() : 0);
        intent.putExtra("duration", seekBar != null ? seekBar.getMax() : 0);
        intent.putExtra("vodIndex", vodIndex);
        intent.putExtra("isPlaying", (playing && !paused));
        intent.putExtra("playerTag", fromPlayerTag);
        getContext().sendBroadcast(intent);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        gestureDispatcher = dispatcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Menu-less views also give touches to the script's gesture dispatcher; the event counts
        // as consumed if either side consumes it.
        boolean consume = super.onTouchEvent(event);
        if (!showMenu && gestureDispatcher != null) {
            consume |= gestureDispatcher.handleTouchEvent(event);
        }
        return consume;
    }

    private void sendBackEvent() {
        // Sent when the back button is tapped and no full-screen listener is set.
        HippyViewEvent hve = new HippyViewEvent("backButtonClick");
        hve.send(this, new HippyMap());
    }

    private void sendPlayStatus(boolean isPlaying) {
        // Event 10001 carries status 1 on entering full screen and 0 after the quit broadcast.
        Bundle param = new Bundle();
        param.putInt("status", isPlaying ? 1 : 0);
        sendPlayEvent(10001, param);
    }

    private void sendPlayEvent(int event, Bundle param) {
        // Copies every bundle entry into a nested param map beside eventId.
        HippyMap hippyMap = new HippyMap();
        hippyMap.pushInt("eventId", event);
        if (param != null) {
            HippyMap payloadMap = new HippyMap();
            final Set<String> keys = param.keySet();
            for (String key : keys) {
                payloadMap.pushObject(key, param.get(key));
            }
            hippyMap.pushMap("param", payloadMap);
        }
        sendEvent("onPlayStatusChange", hippyMap);
    }

    private void sendPlayAction(boolean play) {
        HippyMap hippyMap = new HippyMap();
        // State 1 for play, 2 for pause or stop.
        hippyMap.pushInt("state", play ? 1 : 2);
        sendEvent("onPlayActionChange", hippyMap);
    }

    private void sendEvent(String event, HippyMap param) {
        // In full-screen mode the event is broadcast as JSON with playerTag for the opening view
        // to forward; otherwise it goes straight to script.
        if (param == null) {
            param = new HippyMap();
        }
        if (fullScreenMode) { // 发送给前屏幕
            Intent intent = new Intent("SD_VideoPlayer_Action_FullScreen_Front_Event");
            intent.putExtra("playerTag", playerTag);
            intent.putExtra("event", event);
            JSONObject json = SdUtil.hippyMapToJsonObject(param);
            if (json != null) {
                intent.putExtra("param", json.toString());
            }
            getContext().sendBroadcast(intent);
        } else { // 发给JS
            HippyViewEvent hve = new HippyViewEvent(event);
            hve.send(this, param);
        }
    }

    @Override
    public void setConfig(HippyMap data) {
        // Reads playerControl first so type, menu, mute and render mode are known before
        // playerData builds the source. The source is set without playing and refreshed only when
        // buildPlayerDataKey returns a new key, so a repeated config with the same URLs keeps
        // position and state; the first call with data refreshes because lastPlayerData starts
        // null. A type other than "live" is read as on-demand.
        if (data == null) return;
        String type = null;
        HippyMap playerControl = data.getMap("playerControl");
        if (playerControl != null) {
            type = playerControl.getString("type");
            showMenu = playerControl.getBoolean("showMenu");
            muteConfig = playerControl.getBoolean("mute");
            setRenderMode(playerControl.getInt("renderMode") == 0);
            // Script mute also reaches a player that already exists; new players get it in
            // startPlayer.
            if (muteConfig && player != null) {
                player.setMute(true);
                updateMuteText(true);
            }
            if (!showMenu) {
                setShowMenu(false);
            }
        }

        HippyMap playerData = data.getMap("playerData");
        if (playerData != null) {
            setTitle(playerData.getString("title"));
            coverImageUrl = playerData.getString("live_public_img");
            updateLiveInfo(playerData);
            String playerDataKey = buildPlayerDataKey(data);
            boolean isRefresh = playerDataKey != null && !playerDataKey.equals(lastPlayerData);
            lastPlayerData = playerDataKey;
            SdLiveVideoInfo info = new SdLiveVideoInfo();
            if ("live".equals(type)) {
                HippyMap liveMap = playerData.getMap("live");
                String liveUrl = liveMap.getString("flv");
                info.liveUrl = liveUrl;
                setVideoSource("VideoTypeLive", info, 0, isRefresh);
            } else {
                HippyArray jarray = playerData.getArray("vod");
                int count = jarray != null ? jarray.size() : 0;
                SdLiveVideoInfo.SdVodVideoInfo[] vodInfos = new SdLiveVideoInfo.SdVodVideoInfo[count];
                for (int i = 0; i < count; ++i) {
                    HippyMap item = jarray.getMap(i);
                    SdLiveVideoInfo.SdVodVideoInfo vodInfo = new SdLiveVideoInfo.SdVodVideoInfo();
                    vodInfo.vodUrl = item.getString("video_url");
                    vodInfo.startTime = item.getLong("start_time");
                    vodInfo.endTime = item.getLong("end_time");
                    vodInfo.fileSize = item.getLong("file_size");
                    vodInfos[i] = vodInfo;
                }
                info.vodInfos = vodInfos;
                setVideoSource("VideoTypeVod", info, 0, isRefresh);
            }
        }
    }

    private String buildPlayerDataKey(HippyMap data) {
        // The key is the string form of the live map or vod array with the type appended; null
        // when playerData or that entry is missing, which setConfig treats as no refresh.
        HippyMap playerControl = data.getMap("playerControl");
        String type = playerControl != null ? playerControl.getString("type") : null;
        type = type != null ? type : "";
        HippyMap playerData = data.getMap("playerData");
        String key = null;
        if (playerData != null) {
            if ("live".equals(type)) {
                HippyMap liveMap = playerData.getMap("live");
                key = liveMap != null ? liveMap.toString() : null;
            } else {
                HippyArray array = playerData.getArray("vod");
                key = array != null ? array.toString() : null;
            }
        }
        if (key != null) {
            key += type;
        }
        return key;
    }

    private String formatViewerCount(int count) {
        // Counts under 1,000,000 show in full; larger ones show in units of ten thousand,
        // truncated. Example: 56000 shows 56000, while 2345678 gives 234.5 and shows 234万.
        String text;
        if (count < 10000) {
            text = String.valueOf(count);
        } else {
            float thousand = (float) count / 10000;
            if (thousand < 100) {
                text = String.valueOf(count);
            } else {
                text = String.format(Locale.getDefault(), "%d万", (int) thousand);
            }
        }
        return text;
    }

    public void setLiveStatus(int liveStatus, int participate) {
        // Only 20, 21 and 22 are handled, as listed on updateLiveInfo: 20 shows the grey dot, 21
        // the animated icon, 22 the review badge in place of the live one. Other values store the
        // numbers but change no view.
        this.liveStatus = liveStatus;
        this.participate = participate;
        String viewerCount = formatViewerCount(participate);
        if (liveStatus == 20) {
            if (liveStatusView != null && liveStatusView.getVisibility() != View.VISIBLE) {
                liveStatusView.setVisibility(View.VISIBLE);
            }
            if (reviewStatusView != null && reviewStatusView.getVisibility() == View.VISIBLE) {
                reviewStatusView.setVisibility(View.INVISIBLE);
            }
            if (liveStatusIcon != null) {
                liveStatusIcon.setVisibility(View.VISIBLE);
                int tipsColor = SkinResourcesUtils.getColor(R.color.sd_live_view_dot_color_grey);
                liveStatusIcon.setTextColor(tipsColor);
            }
            if (liveStatusLottie != null) {
                liveStatusLottie.setVisibility(View.GONE);
                liveStatusLottie.cancelAnimation();
            }
            if (liveStatusText != null) {
                String liveTxt = String.format("即将开始·%s人围观", viewerCount);
                liveStatusText.setText(liveTxt);
            }
        } else if (liveStatus == 21) {
            if (liveStatusView != null && liveStatusView.getVisibility() != View.VISIBLE) {
                liveStatusView.setVisibility(View.VISIBLE);
            }
            if (reviewStatusView != null && reviewStatusView.getVisibility() == View.VISIBLE) {
                reviewStatusView.setVisibility(View.INVISIBLE);
            }
            if (liveStatusIcon != null) {
                liveStatusIcon.setVisibility(View.GONE);
            }
            if (liveStatusLottie != null) {
                liveStatusLottie.setVisibility(View.VISIBLE);
                liveStatusLottie.playAnimation();
            }
            if (liveStatusText != null) {
                String InLiveTxt = String.format("正在直播·%s人围观", viewerCount);
                liveStatusText.setText(InLiveTxt);
            }
        } else if (liveStatus == 22) {
            if (liveStatusView != null && liveStatusView.getVisibility() == View.VISIBLE) {
                liveStatusView.setVisibility(View.INVISIBLE);
            }
            if (reviewStatusView != null && reviewStatusView.getVisibility() != View.VISIBLE) {
                reviewStatusView.setVisibility(View.VISIBLE);
            }
            if (reviewStatusText != null) {
                String reviewTxt = String.format("回顾·%s人围观", viewerCount);
                reviewStatusText.setText(reviewTxt);
            }
        }
    }

    /**
     * 状态同步
     * data格式:
     * {
     * live_status: 22, //20预告；21直播中；22回顾
     * participate_num:33, //参与人数
     * }
     */
    @Override
    public void updateLiveInfo(HippyMap data) {
        // Also broadcasts the same numbers on an action this class does not register for.
        int liveStatus = data.getInt("live_status");
        int participate = data.getInt("participate_num");
        setLiveStatus(liveStatus, participate);
        sendLiveStatusBroadcast(liveStatus, participate);
    }

    // 广播同步直播状态
    private void sendLiveStatusBroadcast(int liveStatus, int participate) {
        Intent intent = new Intent("SD_Action_FullScreen_LiveStatus_Event");
        intent.putExtra("live_status", liveStatus);
        intent.putExtra("participate", participate);
        getContext().sendBroadcast(intent);
    }

    private void setRenderMode(boolean fill) {
        // true becomes 0 and false 1; the value takes effect the next time startPlayer configures
        // a player.
        renderMode = fill ? 0 : 1;
    }

    /**
     * Registered in initViews and unregistered in release; runs for each volume-change broadcast.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hardware volume changes are tracked only when the script has not forced mute; they
            // also become the volume restored on release, except the 0 set by the mute button.
            if (!muteConfig && context != null && intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (lastVolume != 0 || !muted) {
                    originalVolume = lastVolume;
                }
                // The button label and muted follow the hardware level, so raising the volume from
                // 0 with the keys unmutes the view.
                if (lastVolume == 0) {
                    updateMuteText(true);
                    muted = true;
                } else {
                    updateMuteText(false);
                    muted = false;
                }
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }
}
