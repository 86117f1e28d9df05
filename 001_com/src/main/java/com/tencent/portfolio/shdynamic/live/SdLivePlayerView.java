/*
 * A FrameLayout video player that sits inside a Hippy page or a full-screen activity, wraps a
 * TXVodPlayer obtained from SdLivePlayerPool, and drives its overlay controls. Hippy data
 * (applyHippyData) or a JSON snapshot (updateFromJson) becomes an SdLiveVideoInfo through
 * loadVideoSource. startPlayback then validates the URL and hands a configured player to the pool,
 * and onPlayEvent callbacks update loading, cover, seek bar and tips before the event is forwarded
 * to Hippy as onPlayStatusChange. Shared flags (isPlaying, isPaused, needSeek, seekProgress,
 * stopped, showMenu, liveEnded) gate nearly every UI change, and one Handler runs the delayed
 * hides. Going full screen serializes state to JSON and waits for a quit broadcast carrying the
 * same playerTag; release must be called to unregister receivers and restore the system music
 * volume.
 */
package com.tencent.portfolio.shdynamic.live;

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
import androidx.core.app.ActivityOptionsCompat;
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

import com.airbnb.lottie.LottieAnimationView;
import com.sd.router.RouterFactory;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.NetworkChangeReceiver;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapterImpl.SdTipsAdapterImpl;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pool's reuse listener so another view starting playback can pause this one, and
 * ITXLivePlayListener so the player reports its events to onPlayEvent.
 */
public class SdLivePlayerView extends FrameLayout implements HippyViewBase, SdLivePlayerPool.onPlayerReuseListener, ITXLivePlayListener {

    //浮层操作
    public interface IFullScreenFloatingViewOperation {

        /**
         * Receives the "mm:ss" texts of the current position and the duration labels, read after
         * setTimeText has updated the current position, on every progress change of the seek bar.
         */
        void onSeekBarProgressChanged(String process, String duration);
        void onSeekBarProgressStartTrack();
        void onSeekBarProgressStopTrack();

        /**
         * Used by the back button and, in full screen, by the orientation button; when no
         * operation is set, the back button sends a Hippy backButtonClick event instead.
         */
        void onQuitFullScreen();

        /**
         * Called from onLiveEnded, and only while showMenu is true.
         */
        void onPlayLiveVideoEnd();

    }
    //浮层操作
    private IFullScreenFloatingViewOperation fullScreenOperation;

    //播放器实例
    private TXVodPlayer player = null;
    //开启硬件解码
    private boolean hardwareDecode = false;
    //默认显示模式
    private int renderMode;
    //画布旋转角度
    private int renderRotation;
    //最后seek完成时间（之后0.5s内上报的进度会被忽略）
    private long lastSeekTime = 0;
    //是否拖动滑块
    private boolean seeking;
    //播放器渲染view
    private SdLivePlayerTextureRender textureRender;
    //播放中按钮
    private View playButton;
    //播放按钮文字
    private TextView playButtonText;
    //播放中4G网络按钮
    private View playButton4g;
    //4G网络按钮提示语
    private TextView playVideo4gTips;
    //media控制
    private FrameLayout fullScreenLayout;
    //封面图
    private ImageView firstFrameImage;
    //loading
    private View loadingView;
    //loading动画
    private ImageView loadingImageView;
    //当前时间
    private TextView playStartText;
    //当前时长
    private TextView durationText;
    //进度条
    private SeekBar seekBar;
    //事件
    private NativeGestureDispatcher gestureDispatcher;
    /**
     * Created once, on the first full-screen launch, and kept until release; it restores progress
     * when the full-screen copy broadcasts its quit event with this view's playerTag.
     */
    private BroadcastReceiver quitReceiver;
    //状态
    private boolean needSeek;//是否需要seek
    /**
     * Only ever set to true, in updatePlayButton when the mobile-data button is chosen; afterwards
     * the normal play button is also made visible on wifi.
     */
    private boolean isMobileFlow;//是否在移动网络播放
    private boolean hasShownNoWifiDialog;//是否已经显示过非wifi的浮层
    private boolean isPlaying;//是否正在播放中
    /**
     * Mirrors the Hippy "showMenu" control; when false, loading, tips, controls and full-screen
     * end handling are all skipped and touch events go to Hippy.
     */
    private boolean showMenu;//是否展示浮层
    /**
     * User mute toggle and the state reported by the volume receiver; muteEnabled is separate and
     * comes from the Hippy "mute" control, forcing the player mute.
     */
    private boolean muted;
    private boolean muteEnabled;
    //数据
    private int seekProgress;
    private boolean isPaused;
    /**
     * Creation timestamp that identifies this view in quit broadcasts and in the JSON passed to
     * the full-screen copy.
     */
    private long playerTag;
    private String videoType;
    private int liveStatus;
    /**
     * Set by validatePlayUrl: 0 rtmp live, 1 http flv live, 2 flv vod, 3 m3u8 vod, 4 mp4 vod;
     * onPlayButtonClick pauses only types 2 to 4 and releases the others.
     */
    private int playUrlType;
    private TXVodPlayConfig playConfig;
    private int participate;
    /**
     * Id from the pool; onReuse compares the starting view's key against it to decide whether this
     * view must pause.
     */
    private String poolKey;
    /**
     * Last music stream volume seen; reused when unmuting so the previous level comes back.
     */
    private int currentVolume;
    /**
     * Volume restored by release; taken at construction and updated by the volume receiver.
     */
    private int originalVolume;
    private SdLiveVideoInfo videoInfo = null;
    /**
     * Index into videoInfo.vodInfos of the segment being played; advanced on the end event and
     * reset to 0 when a new source shows its cover.
     */
    private int vodIndex;
    /**
     * Cover image path, from Hippy "live_public_img" or the JSON "snapShotPath".
     */
    private String snapShotPath;
    /**
     * Key from buildDataKey for the last applied Hippy data, compared to tell whether the source
     * really changed.
     */
    private String lastPlayerData;
    //进度条和底部菜单
    private TextView liveStatusText;
    private View progressView;
    private View floatView;
    private TextView muteButton;
    private TextView orientationButton;
    private TextView lockButton;
    private TextView titleText;
    private ViewGroup backTitleView;
    /**
     * While true, container clicks are ignored and the lock button itself stays on screen through
     * hideControls.
     */
    private boolean screenLocked ;
    //直播
    private View liveStatusView;
    private TextView liveStatusIcon;
    private LottieAnimationView liveStatusLottie;
    private View reviewStatusView;
    private TextView reviewStatusText;
    private SdLivePlayerTipsView finishTipsView;
    /**
     * Length of the first vod segment (end minus start), used as the initial seek bar maximum.
     */
    private long vodDuration;
    //网络监听
    private NetworkChangeReceiver networkReceiver;
    //音量广播
    private MyVolumeReceiver volumeReceiver = null;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Time of the last audio focus request; focus losses reported within 500 ms of it are ignored.
     */
    private long audioFocusTime;
    //是否全屏模式
    private boolean fullScreen = false;
    //是否在hippy内显示
    private boolean hippy = false;
    //loading是否已结束
    private boolean stopped = false;
    //是否正在跳转全屏
    private boolean launchingFullScreen = false;
    //是否显示播放按钮（停止状态）
    private boolean playingState = true;
    /**
     * Single Handler for the control, tip and cover hide tasks; release removes all three.
     */
    private Handler handler = new Handler(); //延时任务handler
    /**
     * Milliseconds before the controls hide themselves.
     */
    private final long hideDelay = 3 * 1000;//浮层自动消失的时间

    //构建播放器
    public SdLivePlayerView(Context context, AttributeSet attrs) {
        // Constructor used by layout inflation; the hippy flag stays false.
        super(context, attrs);
        initState();
        initViews(context);
    }

    /**
     * hippy must be assigned before initViews, because initViews passes it to the texture render
     * view.
     */
    public SdLivePlayerView(Context context, boolean hippy) {
        super(context);
        this.hippy = hippy;
        initState();
        initViews(context);
    }

    public void setFullScreenOperation(IFullScreenFloatingViewOperation op){
        fullScreenOperation = op;
    }

    /**
     * Connection is retried twice at an interval of 2; registering with the pool here means this
     * view gets onReuse for every other player start until release removes it.
     */
    private void initState(){
        renderMode = 1;
        renderRotation = 0;
        playConfig = new TXVodPlayConfig();
        playConfig.setConnectRetryCount(2);
        playConfig.setConnectRetryInterval(2);
        playerTag = System.currentTimeMillis();
        //生成池子key
        poolKey = SdLivePlayerPool.getInstance().nextId();
        //注册监听
        SdLivePlayerPool.getInstance().addReuseListener(this);
    }

    /**
     * With a null context nothing is inflated and every view field stays null.
     */
    private void initViews(Context context) {
        if(context == null) return;
        inflate(context, R.layout.sd_liveplayer_layout, this);

        fullScreenLayout = findViewById(R.id.video_fullscreen_layout);
        if(fullScreenLayout != null) {
            fullScreenLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A locked screen swallows container taps so the controls cannot be toggled.
                    if(!screenLocked)
                        onContainerClick();
                }
            });

            firstFrameImage = fullScreenLayout.findViewById(R.id.video_first_frame_img);
            textureRender = fullScreenLayout.findViewById(R.id.video_view);
            textureRender.setHippy(hippy);
            textureRender.setParentView(this);
            loadingView = fullScreenLayout.findViewById(R.id.video_play_loading);
            loadingImageView = fullScreenLayout.findViewById(R.id.loadingImageView);
            isPlaying = false;
            isPaused = false;
            initSeekBar();
            durationText = fullScreenLayout.findViewById(R.id.duration);
            playStartText = fullScreenLayout.findViewById(R.id.play_start);
            durationText.setTextColor(Color.rgb(255, 255, 255));
            playStartText.setTextColor(Color.rgb(255, 255, 255));

            progressView = fullScreenLayout.findViewById(R.id.play_progress);
            finishTipsView = fullScreenLayout.findViewById(R.id.sd_live_finish_tips);
            titleText = fullScreenLayout.findViewById(R.id.sd_live_fullscreen_title);
            backTitleView = fullScreenLayout.findViewById(R.id.sd_live_back_title);

            liveStatusView = fullScreenLayout.findViewById(R.id.sd_liveplayer_livestatus);
            liveStatusIcon = fullScreenLayout.findViewById(R.id.sd_liveplayer_livestatus_icon);
            liveStatusLottie = fullScreenLayout.findViewById(R.id.sd_liveplayer_livestatus_icon_lottie);
            liveStatusText = fullScreenLayout.findViewById(R.id.sd_liveplayer_livestatus_text);
            reviewStatusView = fullScreenLayout.findViewById(R.id.sd_liveplayer_reviewstatus);
            reviewStatusText = fullScreenLayout.findViewById(R.id.sd_liveplayer_reviewstatus_text);

            floatView = fullScreenLayout.findViewById(R.id.video_floatview);
            // The back arrow prefers the host's quit handler and falls back to a Hippy event.
            View back = fullScreenLayout.findViewById(R.id.sd_live_video_main_navi_back);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fullScreenOperation != null){
                        fullScreenOperation.onQuitFullScreen();
                    }
                    else{
                        sendBackButtonEvent();
                    }
                }
            });
            // A tap on the title only restarts the 3-second auto-hide timer.
            titleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scheduleHideControls();
                }
            });
            // The mute button must exist before readInitialVolume, because setMute does nothing
            // while muteButton is null.
            initMuteButton();
            initPlayButtons();
            initOrientationButton();
            readInitialVolume();
            registerVolumeReceiver();
            registerNetworkReceiver();
            scheduleHideControls();
        }
    }
    //获取上下文
    private Context getActivityContext(){
        // Prefers the layout's context, which is the one inflated into, so Activity checks below
        // see the hosting Activity.
        return fullScreenLayout != null ? fullScreenLayout.getContext() : getContext();
    }
    //切换全屏
    private void initOrientationButton(){
        // The same button enters or leaves full screen depending on the fullScreen flag.
        orientationButton = fullScreenLayout.findViewById(R.id.playing_video_switch_orientation_btn);
        orientationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen it only asks the host to quit; with no operation set the tap does
                // nothing.
                if (fullScreen) {
                    if (fullScreenOperation != null){
                        fullScreenOperation.onQuitFullScreen();
                    }
                }
                else {
                    // Inline with an active player that is paused or actually playing: snapshot
                    // the current frame so the full-screen copy can show it as cover; otherwise
                    // the Hippy cover path is used.
                    if(player != null && isPlaying){
                        if(isPaused || player.isPlaying()){
                            player.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                                @Override
                                public void onSnapshot(Bitmap bitmap) {
                                    if(bitmap != null){
                                        // The old snapshot is deleted and the new bitmap written
                                        // as PNG to the shared path, then recycled since only the
                                        // file is used afterwards.
                                        deleteSnapFile();
                                        String path = getSnapFilePath();
                                        TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50, path);
                                        if(!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }
                                        // true tells openFullScreen to use the freshly saved
                                        // snapshot path as cover.
                                        openFullScreen(true);
                                    }
                                    else {
                                        // No bitmap came back, so the full-screen copy falls back
                                        // to snapShotPath.
                                        openFullScreen(false);
                                    }
                                }
                            });
                        }
                        else {
                            openFullScreen(false);
                        }
                    }
                    else {
                        openFullScreen(false);
                    }
                }
            }
        });
        updateFullScreenUi(fullScreen);
    }

    /**
     * The JSON is built before pausing, so its isPlaying value reflects the state before the
     * pause.
     */
    private void openFullScreen(boolean halfScreen){
        Context context = getActivityContext();
        //跳转全屏
        String jsonStr = buildPlayerJson(halfScreen);
        // An Activity context starts the full-screen activity with a shared-element transition on
        // floatView; any other context goes through the router scheme with the URL-encoded JSON as
        // info.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, SdLiveFullScreenActivity.class);
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, floatView, "sd_live_player_transition_anim");
            intent.putExtra(RouterFactory.getInstance().getPageInfoParamName(), jsonStr);
            ((Activity) context).startActivity(intent, compat.toBundle());
        } else {
            RouterFactory.getInstance().jumpToScheme(context, "example-app://LivePlayFullScreen?info=" + Uri.encode(jsonStr));
        }
        //更新状态
        launchingFullScreen = true;
        // Live playback is released and vod playback paused, as pausePlayback decides by type.
        if (isPlaying) {
            pausePlayback();
        }
        //展示封面图
        showCover(halfScreen ? getSnapFilePath() : snapShotPath);
        //注册广播
        registerQuitReceiver();
        //通知前端进入全屏
        sendFullScreenStatus(true);
    }

    /**
     * The lock button is looked up and wired only in full screen; inline, lockButton stays null
     * and showControls and hideControls skip it.
     */
    private void updateFullScreenUi(boolean fullScreen){
        if(orientationButton != null){
            orientationButton.setText(fullScreen ? R.string.player_fullscreen_exit : R.string.player_fullscreen);

            if(fullScreen){
                lockButton = fullScreenLayout.findViewById(R.id.playing_video_lock_btn);
                lockButton.setVisibility(View.VISIBLE);
                lockButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Locking hides the controls and stops the timer; unlocking shows them and
                        // restarts it.
                        screenLocked = !screenLocked;
                        if (screenLocked) {
                            cancelHideControls();
                            hideControls();
                            lockButton.setText(R.string.player_screen_lock);
                        } else {
                            scheduleHideControls();
                            showControls();
                            lockButton.setText(R.string.player_screen_unlock);
                        }
                    }
                });
                lockButton.setText(screenLocked ? R.string.player_screen_lock : R.string.player_screen_unlock);
            }
        }
    }

    //构建播放器json
    private String buildPlayerJson(boolean halfScreen){
        String result = "{}";
        try {
            JSONObject object = new JSONObject();
            object.put("type", videoType);
            object.put("title", titleText != null ? titleText.getText().toString() : "");
            object.put("snapShotPath", halfScreen ? getSnapFilePath() : snapShotPath);
            object.put("progress", seekBar.getProgress());
            object.put("duration", seekBar.getMax());
            object.put("vodIndex", vodIndex);
            object.put("isPlaying", isPlaying && !isPaused);
            object.put("playerTag", playerTag);
            object.put("liveStatus", liveStatus);
            object.put("participate", participate);
            // Live carries a single playUrl; vod carries every segment as a vod_url array of url,
            // start, end and size.
            if ("VideoTypeLive".equals(videoType)) {
                object.put("playUrl", videoInfo.liveUrl);
            }
            else {
                JSONArray vod_url_array = new JSONArray();
                for (int i = 0; i < videoInfo.vodInfos.length; i++) {
                    JSONObject obj = new JSONObject();
                    SdLiveVideoInfo.SdVodVideoInfo vodInfo = videoInfo.vodInfos[i];
                    obj.put("video_url", vodInfo.vod_url);
                    obj.put("start_time", vodInfo.startTime);
                    obj.put("end_time", vodInfo.endTime);
                    obj.put("file_size", vodInfo.fileSize);
                    vod_url_array.put(obj);
                }
                object.put("vod_url", vod_url_array);
            }
            result = object.toString();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }
    //同步全屏模式
    public void setFullScreenMode(boolean fullScreen){
        this.fullScreen = fullScreen;
        updateFullScreenUi(fullScreen);
    }
    //根据json重置播放器
    public void updateFromJson(JSONObject jsonObj) throws JSONException {
        String type = jsonObj.optString("type");
        //视频标题
        setTitle(jsonObj.optString("title"));
        //视频封面
        snapShotPath = jsonObj.optString("snapShotPath");
        //视频地址
        if("VideoTypeLive".equals(type)) {
            SdLiveVideoInfo liveVideoInfo = new SdLiveVideoInfo();
            liveVideoInfo.liveUrl = jsonObj.optString("playUrl");
            // playVideo resets vodIndex to 0 and shows the cover; the saved index is applied
            // afterwards through updateProgress.
            playVideo("VideoTypeLive", liveVideoInfo, 0);
        }
        else {
            JSONArray vod_url_array = jsonObj.getJSONArray("vod_url");
            SdLiveVideoInfo.SdVodVideoInfo[] vodVideoInfos = new SdLiveVideoInfo.SdVodVideoInfo[vod_url_array != null ? vod_url_array.length() : 0];
            for (int i = 0; i < vodVideoInfos.length; i++) {
                JSONObject vodVideoJsonObject = vod_url_array.getJSONObject(i);
                SdLiveVideoInfo.SdVodVideoInfo vodVideoInfo = new SdLiveVideoInfo.SdVodVideoInfo();
                vodVideoInfo.vod_url = vodVideoJsonObject.getString("video_url");
                vodVideoInfo.startTime = vodVideoJsonObject.getLong("start_time");
                vodVideoInfo.endTime = vodVideoJsonObject.getLong("end_time");
                vodVideoInfo.fileSize = vodVideoJsonObject.getLong("file_size");
                vodVideoInfos[i] = vodVideoInfo;
            }
            SdLiveVideoInfo vodVideoInfo = new SdLiveVideoInfo();
            vodVideoInfo.vodInfos = vodVideoInfos;
            playVideo("VideoTypeVod", vodVideoInfo, 0);
        }
        //播放状态
        int progress = jsonObj.optInt("progress");
        int duration = jsonObj.optInt("duration");
        int vodIndex = jsonObj.optInt("vodIndex");
        final boolean isPlaying = jsonObj.optBoolean("isPlaying");
        // Live sources, or a view already playing, restore on the next pass of the layout's queue;
        // otherwise after 1 ms. If fullScreenLayout is null the restore is dropped.
        int delay = isLiveType() || this.isPlaying ? 0 : 1;
        postDelayedTask(new Runnable() {
            @Override
            public void run() {
                // A source that was not playing is marked stopped so the play button appears at
                // the restored position.
                updateProgress(progress, duration, vodIndex, isPlaying);
                if(!isPlaying){
                    stopped = true;
                    setPlayingState(true);
                }
            }
        }, delay);
        //直播状态
        int liveStatus = jsonObj.getInt("liveStatus");
        int participate = jsonObj.getInt("participate");
        updateLiveStatus(liveStatus, participate);
        //背景设置黑色
        if(firstFrameImage != null) {
            firstFrameImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            firstFrameImage.setBackgroundColor(Color.BLACK);
        }
        if(fullScreenLayout != null){
            fullScreenLayout.setBackgroundColor(Color.BLACK);
        }
    }
    //延迟执行
    private void postDelayedTask(Runnable runnable, int delay){
        if(fullScreenLayout != null){
            fullScreenLayout.postDelayed(runnable, delay);
        }
    }
    //更新进度
    private void updateProgress(int pro, int dur, int vodIndex, boolean isPlaying){
        //直播不能seek
        if(isLiveType()){
            if(isPlaying && !this.isPlaying){
                startPlayback();
            }
        }
        //点播
        else{
            needSeek = true;
            seekProgress = pro;
            seeking = true;
            // A different segment while playing needs a new player for the new URL, so the current
            // one is released before startPlayback.
            if(vodIndex != this.vodIndex && this.isPlaying){
                //这个地方需要先释放掉
                releasePlayer();
            }
            this.vodIndex = vodIndex;
            setTimeText(playStartText, pro);
            setTimeText(durationText, dur);
            if(seekBar != null){
                seekBar.setMax(dur);
            }
            if(seekBar != null){
                seekBar.setProgress(pro);
            }
            //外部为播放状态
            if(isPlaying) {
                if(this.isPlaying && isPaused){
                    resumePlayer();
                }
                else{
                    startPlayback();
                }

            }
        }
    }
    //设置播放条的时间
    private void setTimeText(TextView view, int time){
        if(view != null){
            view.setText(String.format("%02d:%02d", time / 60, time % 60));
        }
        if(view == playStartText){
            QLog.dd("videoLiveView", "setTimeText " + playStartText.getText() + " " + vodIndex);
        }
    }
    //获取快照文件
    public static String getSnapFilePath(){
        return TPPathUtil.getFullPath("sd_live_player_snapshot.png", 8577924);
    }
    //从文件中删除快照文件
    private boolean deleteSnapFile(){
        String path = getSnapFilePath();
        return new File(path).delete();
    }
    //锁定屏幕中
    public boolean isScreenLocked(){
        return screenLocked;
    }
    //初始化静音按钮
    private void initMuteButton() {
        muteButton = fullScreenLayout.findViewById(R.id.playing_video_mute_btn);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelHideControls();
                scheduleHideControls();

                muted = !muted;
                setMute(muted);
            }
        });
    }
    //初始化进度条拖动
    private void initSeekBar(){
        seekBar = (SeekBar) fullScreenLayout.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 进度条拖动时更新播放时间
                setTimeText(playStartText, progress);

                if (fullScreenOperation != null) {
                    String startTx = playStartText != null ? playStartText.getText().toString() : "00:00";
                    String endTx = durationText != null ? durationText.getText().toString() : "00:00";
                    fullScreenOperation.onSeekBarProgressChanged(startTx, endTx);
                    // In full screen the play button is kept hidden while dragging.
                    if (seeking && fullScreen && playButton != null && playButton.getVisibility() == View.VISIBLE) {
                        playButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seeking suppresses progress events and keeps hideLoading from touching the play
                // button during the drag.
                seeking = true;
                cancelHideControls();
                if (fullScreen && playButton != null && playButton.getVisibility() == View.VISIBLE) {
                    playButton.setVisibility(View.GONE);
                }
                if (fullScreenOperation != null) {
                    fullScreenOperation.onSeekBarProgressStartTrack();
                }
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 进度条拖动停止后，seek到拖动位置
                if (seekBar != null) {
                    // lastSeekTime makes progress and loading events within 500 ms ignored, so the
                    // bar does not jump back. needSeek is set only once loading has finished
                    // (stopped), letting a later begin event re-apply this position.
                    int p = seekBar.getProgress();
                    if (player != null) {
                        player.seek(p);
                    }
                    lastSeekTime = System.currentTimeMillis();
                    seeking = false;
                    seekProgress = p;
                    if(!stopped){
                        needSeek = true;
                    }
                    scheduleHideControls();
                    // After a drag the play button returns unless loading is showing.
                    if (playButton.getVisibility() != VISIBLE && loadingView.getVisibility() != VISIBLE) {
                        ViewAnimationUtils.showWithAnimation(playButton, null);
                    }
                    if (fullScreenOperation != null) {
                        fullScreenOperation.onSeekBarProgressStopTrack();
                    }
                }
            }
        });
    }
    //容器点击时处理事件
    private void onContainerClick(){
        if(showMenu && !liveEnded && !isTipsShowing()){
            if(floatView.getVisibility() == View.VISIBLE){
                hideControls();
            }
            else{
                showControls();
            }
        }
    }
    //初始化播放按钮
    private void initPlayButtons(){
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayButtonClick();
            }
        };
        playButtonText = fullScreenLayout.findViewById(R.id.video_play_btn);
        if(playButtonText != null){
            playButtonText.setOnClickListener(listener);
            playButton = playButtonText;
        }
        playButton4g = fullScreenLayout.findViewById(R.id.video_play_btn_4g);
        if(playButton4g != null){
            playButton4g.setOnClickListener(listener);
            playButton4g.setVisibility(View.INVISIBLE);
        }
        playVideo4gTips = fullScreenLayout.findViewById(R.id.video_play_btn_4g_tips);
    }

    //其他播放器复用实例时暂停播放
    @Override
    public void onReuse(String key) {
        if(poolKey != null && !TextUtils.equals(key, poolKey)){
            if(!showMenu){
                pausePlayer();
            }
            else{
                pausePlayback();
            }
        }
    }

    //恢复或开始播放
    public void togglePlayback(){
        if (isPlaying && player != null) {
            resumePlayer();
        }
        else{
            startPlayback();
        }
        cancelHideControls();
    }
    /**
     * For an inline live view without menu, a progress the pool recorded for the current URL (set
     * by a view that shows the menu) is applied as a pending seek, but only after onHostPause set
     * pendingRestart; the pool record is then cleared.
     */
    public void onActivityResume(){
        if (isPlaying && player != null) {
            if(!showMenu && isLiveType()){
                //如果是内部播放，读取缓存播放，无感知切换
                int playedTime = SdLivePlayerPool.getInstance().getPlayingIndex(getPlayUrl(vodIndex));
                if(playedTime > 0 && pendingRestart){
                    needSeek = true;
                    seekProgress = playedTime;

                    SdLivePlayerPool.getInstance().clearPlayingInfo();
                    pendingRestart = false;
                }
            }
            resumePlayer();
        }
        else{
            startPlayback();
        }
        cancelHideControls();
    }
    /**
     * Set by onHostPause without menu and consumed by onActivityResume, so only a resume after
     * that pause reads the pool's record.
     */
    private boolean pendingRestart;
    /**
     * Without a menu the player is paused to keep it for resume; with a menu pausePlayback
     * releases live playback.
     */
    public void onHostPause(){
        if(!showMenu){
            pendingRestart = true;
            pausePlayer();
        }
        else{
            pausePlayback();
        }
        cancelHideControls();
    }
    //播放按钮逻辑
    public void onPlayButtonClick() {
        if (TPNetworkMonitor.isMobileNetworkAvailable() && "4G".equals(playButton.getTag(R.id.SdLiveTagKey))) {
            setHasShownNoWifiDialog(true);
        }
        if (isPlaying && player != null) {
            if(playUrlType == 2 || playUrlType == 3 || playUrlType == 4){
                if(isPaused){
                    resumePlayer();
                    hideControls();
                }
                else{
                    pausePlayer();
                    cancelHideControls();
                    scheduleHideControls();
                }
            }
            else{
                releasePlayer();
                cancelHideControls();
                scheduleHideControls();
            }
        }
        else {
            startPlayback();
            hideControls();
        }
    }
    //设置视频源
    public void playVideo(String type, SdLiveVideoInfo videoPlayInfo, int rotate){
        loadVideoSource(type, videoPlayInfo, rotate, true);
    }
    /**
     * Stores the source without starting playback. With showFirstFrame false, as for unchanged
     * Hippy data, index and play state are kept. Only the first segment sets the bar: start 100,
     * end 700 gives max 600 and "10:00"; a zero length keeps the old max.
     */
    public void loadVideoSource(String type, SdLiveVideoInfo videoPlayInfo, int rotate, boolean showFirstFrame){
        this.videoType = type;
        this.videoInfo = videoPlayInfo;
        this.renderRotation = rotate;
        updateProgressView();
        //显示首封图
        if(showFirstFrame){
            vodIndex = 0;
            setPlayingState(true);//播放停止
            liveEnded = false;
            //显示首封图
            showFirstFrame();
        }
        //更新点播信息
        if(videoInfo.vodInfos != null && videoInfo.vodInfos.length > 0){
            vodDuration = videoInfo.vodInfos[0].endTime - videoInfo.vodInfos[0].startTime;
            if(vodDuration != 0){
                seekBar.setMax((int) vodDuration);
                setTimeText(durationText, (int) vodDuration);
            }
        }
    }

    //播放事件
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (param == null) {
            hideLoading();
            return;
        }
        if (event == 2003) {
            //播放器渲染到第一帧后取消loading
            hideLoading();
            //隐藏封面图片
            hideFirstFrameDelayed();
            //请求音频焦点
            requestAudioFocus();
            //设置播放状态
            setPlayingState(false);
        } else if (event == 2004) {
            //开始播放
            QLog.dd("videoLiveView:", "begin");
            // The pending seek is applied once here; clearing seeking lets progress events update
            // the bar again.
            if (needSeek) {
                //恢复seek
                player.seek(seekProgress);
                seekBar.setProgress(seekProgress);
                needSeek = false;
                seeking = false;
            }
        } else if (event == 2005) {
            //progress
            hideLoading();
            // Progress is ignored while dragging or after the live end, and throttled:
            // lastSeekTime also stores the time of the last accepted progress event, so updates
            // come at most every 500 ms.
            if (seeking || liveEnded) {
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            long ct = System.currentTimeMillis();
            QLog.dd("videoLiveView:", "progress " + progress + " " + duration);
            if (Math.abs(ct - lastSeekTime) < 500) {
                return;
            }
            lastSeekTime = ct;
            QLog.dd("videoLiveView:", "progress seek " + progress + " " + duration);
            //显示进度
            if(seekBar != null) {
                seekBar.setProgress(progress);
            }
            setTimeText(playStartText, progress);
            setTimeText(durationText, duration);
            if(seekBar != null) {
                seekBar.setMax(duration);
            }
            //进度超过seek位置后隐藏封面图
            if(progress > seekProgress && firstFrameImage.getVisibility() == View.VISIBLE){
                firstFrameImage.setVisibility(View.GONE);
            }
            //显示浮层播放时记录播放进度
            if(showMenu && isPlaying) {
                SdLivePlayerPool.getInstance().setPlayingInfo(getPlayUrl(vodIndex), progress);
            }
        } else if (event == 2103) {
            //网络断连，自动重连
            QLog.dd("videoLiveView:", "网络断连, 已启动自动重连 ");
            // The inline view shows its cover while reconnecting.
            if(!showMenu) {
                showFirstFrame();
            }
        } else if (event == -2301) {
            QLog.dd("videoLiveView:", "disconnect");
            //重连失败，关闭
            hideLoading();
            handlePlaybackStopped();
        } else if(event == 2006) {
            QLog.dd("videoLiveView:", "end");
            //多数据源
            if (isLiveType() || vodIndex >= videoInfo.vodInfos.length - 1) {
                handlePlaybackStopped();
            }
            else {
                vodIndex++;
                startPlayback();
            }
            seekProgress = 0;
            needSeek = true;
        } else if (event == 2007) {
            QLog.dd("videoLiveView:", "loading");
            long ct = System.currentTimeMillis();
            // Loading reported within 500 ms of a seek or accepted progress is not shown.
            if (Math.abs(ct - lastSeekTime) < 500) {
                return;
            }
            showLoading();
        }
        // Error events show a tip from EVT_MSG: a leading "step1：" prefix (6 characters) is
        // dropped, a network-disconnect message becomes the refresh-failed string, and any other
        // error shows a live-ended text for live or a retry text for vod.
        if(event < 0 && getContext() != null){
            String msg = param.getString("EVT_MSG");
            if(msg == null) return;
            if(msg.startsWith("step1：")){
                msg = msg.substring(6);
            }
            if(msg.startsWith("网络断连")){
                msg = ResouceUtil.getString(R.string.sd_live_refresh_failed_content);
                showTips(msg);
            }
            else{
                msg = isLiveType() ? "直播已结束" : "请稍后重试";
                showTips(msg);
            }
        }
        //发送播放状态
        sendPlayStatus(event, param);
    }

    /**
     * liveEnded is set before showControls, so the finish tips appear instead of the controls. Vod
     * keeps the bar position as resume point and shows the cover.
     */
    private void handlePlaybackStopped(){
        if("VideoTypeLive".equals(videoType)) {
            isPlaying = false;
            isPaused = false;
            liveEnded = true;
            setPlayingState(true);
            showControls();
            releasePlayer();
            onLiveEnded();
            if(!showMenu) {
                showFirstFrame();
            }
        }
        //视频播放完成
        else if("VideoTypeVod".equals(videoType)) {
            seekProgress = seekBar.getProgress();
            needSeek = true;
            isPlaying = false;
            isPaused = false;
            setPlayingState(true);
            showControls();
            releasePlayer();
            //显示封面图
            showFirstFrame();
        }
    }

    @Override
    public void onNetStatus(Bundle param) {
        //网络流信息回调
    }
    //校验播放url
    private boolean validatePlayUrl(String url){
        boolean result = true;
        switch (videoType){
            case "VideoTypeLive":
                if (url.startsWith("rtmp://")) {
                    playUrlType = 0;
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                    playUrlType = 1;
                } else {
                    //显示提示
                    result = false;
                    String msg = liveStatus == 20 ? "即将开始" : "请稍后重试";
                    showTips(msg);
                }
                break;
            case "VideoTypeVod":
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains(".flv")) {
                        playUrlType = 2;
                    } else if (url.contains(".m3u8")) {
                        playUrlType = 3;
                    } else if (url.toLowerCase().contains(".mp4")) {
                        playUrlType = 4;
                    } else {
                        //显示提示
                        result = false;
                        showTips("请稍后重试");
                    }
                }
                else{
                    //显示提示
                    result = false;
                    showTips("请稍后重试");
                }
                break;
            default:
                //显示提示
                result = false;
                showTips("请稍后重试");
                break;
        }
        return result;
    }
    //获取地址
    private String getPlayUrl(int index){
        String playUrl = null;
        if ("VideoTypeLive".equals(videoType)) {
            playUrl = videoInfo.liveUrl;
        } else if ("VideoTypeVod".equals(videoType)) {
            playUrl = index < videoInfo.vodInfos.length ? videoInfo.vodInfos[index].vod_url : "";
        }
        return playUrl;
    }
    //接收播放地址并启动
    private boolean startPlayerInstance(){
        boolean result = false;
        if(videoType != null && videoInfo != null){
            String playUrl = getPlayUrl(vodIndex);
            if(validatePlayUrl(playUrl)){
                setPlayingState(false);//播放
                // isPlaying stays true while paused, so a paused player is also released before
                // the new one is created.
                if(player != null && isPlaying){
                    //将之前的player停掉
                    releasePlayer();
                }
                player = SdLivePlayerPool.getInstance().createPlayer();
                String key = playUrl;
                player.setRenderRotation(renderRotation);
                player.setPlayerView(textureRender);
                player.setPlayListener(this);
                player.enableHardwareDecode(hardwareDecode);
                player.setRenderMode(renderMode);
                player.setConfig(playConfig);
                player.setMute(muteEnabled);
                int ret = SdLivePlayerPool.getInstance().startPlay(player, key, poolKey);
                if (ret == -2) {
                    showTips("请稍后重试");
                }
                if (ret != 0) { //播放失败
                    setPlayingState(true);
                }
                else{
                    //开启loading
                    showLoading();
                    keepScreenOn();
                    result = true;
                }
            }
        }
        return result;
    }
    //关闭播放器和释放
    private void releasePlayer(){
        setPlayingState(true);//停止播放
        hideLoading();
        if (player != null) {
            player.setPlayListener(null);
            SdLivePlayerPool.getInstance().stopPlay(player);
            isPlaying = false;
            isPaused = false;
            releaseScreenOn();
            abandonAudioFocus();
        }
    }
    //恢复播放
    public void resumePlayer(){
        setPlayingState(false);//播放
        showLoading();
        if(player != null){
            SdLivePlayerPool.getInstance().resumePlay(player, poolKey);
            isPaused = false;
            keepScreenOn();
        }
    }

    //暂停播放
    public void pausePlayer(){
        setPlayingState(true);
        hideLoading();
        if(player != null){
            SdLivePlayerPool.getInstance().pausePlay(player);
            isPaused = true;
            releaseScreenOn();
            abandonAudioFocus();
        }
    }

    /**
     * Only an Activity context has a window whose keep-screen-on flag can be set.
     */
    private void keepScreenOn() {
        if (getActivityContext() instanceof Activity) {
            ((Activity) (getActivityContext())).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void releaseScreenOn() {
        if (getActivityContext() instanceof Activity) {
            ((Activity) (getActivityContext())).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    //开始播放
    public void startPlayback() {
        if(startPlayerInstance()) {
            isPlaying = true;
            isPaused = false;
            scheduleHideControls();
            //seek回退（状态恢复）
            if(!needSeek){
                resetProgress();
            }
        }
    }
    //停止播放
    public void pausePlayback(){
        if ("VideoTypeLive".equals(videoType)) {
            releasePlayer();
        }
        else if ("VideoTypeVod".equals(videoType)) {
            pausePlayer();
        }
        cancelHideControls();
    }
    //显示loading动画
    private void showLoading(){
        if(showMenu && stopped && loadingView != null && loadingImageView != null && getContext() != null){
            loadingView.setVisibility(View.VISIBLE);
            Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sd_live_loading_rotate_animation);
            loadingAnimation.setDuration(3000);
            loadingImageView.clearAnimation();
            loadingImageView.startAnimation(loadingAnimation);
            playButton.setVisibility(View.GONE);
        }
    }
    //取消loading动画
    private void hideLoading(){
        if(showMenu){
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (loadingImageView != null) {
                loadingImageView.clearAnimation();
            }
            if (!seeking) {
                playButton.setVisibility(floatView.getVisibility());
            }
            stopped = true;
        }
    }
    //重置进度
    private void resetProgress(){
        if(seekBar != null) {
            if (playStartText != null) {
                playStartText.setText("00:00");
            }
            if(seekBar != null) {
                seekBar.setProgress(0);
            }
        }
    }
    //释放实例
    public void release(){
        if(floatView != null){
            floatView.setVisibility(View.GONE);
        }
        SdLivePlayerPool.getInstance().removeReuseListener(this);
        releasePlayer();

        cancelHideControls();
        cancelHideTips();
        cancelFirstFrameHide();

        if (textureRender != null) {
            textureRender = null;
        }

        if(player != null){
            player = null;
        }

        //恢复音量并取消监听
        try {
            restoreVolume();
            if (volumeReceiver != null) {
                getContext().unregisterReceiver(volumeReceiver);
            }
            if (networkReceiver != null) {
                getContext().unregisterReceiver(networkReceiver);
            }
            if (quitReceiver != null) {
                getContext().unregisterReceiver(quitReceiver);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    //设置播放状态
    private void setPlayingState(boolean b){
        if(playButton != null) {
            playingState = b;
            updatePlayButton();
        }
    }
    //更新播放按钮
    public void updatePlayButton(){
        if(!launchingFullScreen) {
            playButton.setTag(R.id.SdLiveTagKey, "-1");
            int paddingLeft = 0;
            if (playingState) {
                if (TPNetworkMonitor.isMobileNetworkAvailable()) {
                    playButtonText.setVisibility(View.INVISIBLE);
                    playButton4g.setVisibility(floatView.getVisibility());
                    playButton = playButton4g;
                    playButton.setTag(R.id.SdLiveTagKey, "4G");
                    updateDataUsageText();
                    isMobileFlow = true;
                } else {
                    playButtonText.setText(R.string.player_play);
                    playButton4g.setVisibility(View.INVISIBLE);
                    playButton = playButtonText;
                    paddingLeft = JarEnv.dip2pix(2f);
                    if (isMobileFlow || stopped) {
                        playButton.setVisibility(floatView.getVisibility());
                        scheduleHideControls();
                    }
                }
            } else {
                playButtonText.setText(R.string.player_pause);
                playButton = playButtonText;
                playButton4g.setVisibility(View.INVISIBLE);
                if(stopped){
                    playButton.setVisibility(floatView.getVisibility());
                    scheduleHideControls();
                }
            }
            playButton.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    //获取视频大小
    private long getVideoSize(){
        long result = 0;
        if(!isLiveType() && videoInfo != null && videoInfo.vodInfos != null && vodIndex < videoInfo.vodInfos.length){
            result = videoInfo.vodInfos[vodIndex].fileSize;
        }
        return result;
    }
    //更新显示流量播放字样
    private void updateDataUsageText(){
        long video_file_size = getVideoSize();
        String str = "";
        long kbSize = video_file_size / 1024;
        if (kbSize <= 0) {
            str = "";
        } else if (kbSize < 999) {
            str = String.format(Locale.getDefault(), "%.2fK", video_file_size / 1024.f);
        } else {
            long mbSize = kbSize / 1024;
            str = String.format(Locale.getDefault(), "%.2fM", kbSize / 1024.f);
        }
        String text = String.format("用%s流量播放", str);
        SpannableString sp = new SpannableString(text);
        if (str.length() > 0) {
            int color = Color.parseColor("#B24A90E2");
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            sp.setSpan(span, text.indexOf(str), str.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        playVideo4gTips.setText(sp);
    }
    //显示首封图
    private void showFirstFrame(){
        if(textureRender != null) {
            showCover(snapShotPath);
            if("VideoTypeLive".equals(videoType) && liveEnded){
                onLiveEnded();
            }
        }
    }

    /**
     * A queued hide is cancelled first so it cannot blank the cover just shown.
     */
    private void showCover(String path){
        cancelFirstFrameHide();
        if(firstFrameImage.getVisibility() != View.VISIBLE){
            firstFrameImage.setVisibility(View.VISIBLE);
        }
        loadImageInto(path, firstFrameImage);
    }
    //延迟隐藏封面图
    private Runnable pendingTipsRunnable;
    private void hideFirstFrameDelayed(){
        if(firstFrameImage != null && firstFrameImage.getVisibility() == View.VISIBLE && pendingTipsRunnable == null) {
            pendingTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    //隐藏封面图片
                    firstFrameImage.setVisibility(View.GONE);
                    pendingTipsRunnable = null;
                }
            };
            // 1500 ms when resuming from a nonzero position, 50 ms otherwise.
            handler.postDelayed(pendingTipsRunnable, seekProgress > 0 ? 1500 : 50);
        }
    }
    //取消延迟隐藏封面图
    private void cancelFirstFrameHide(){
        if(pendingTipsRunnable != null){
            handler.removeCallbacks(pendingTipsRunnable);
            pendingTipsRunnable = null;
        }
    }
    //异步加载图片
    public void loadImageInto(String path, ImageView view) {
        if (!TextUtils.isEmpty(path)) {
            view.setTag(R.id.SdLiveTagKey, path);
            Bitmap bitmap = ImageLoader.loadWithFlags(path, view, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String path) {
                    if (bitmap != null && imageView != null) {
                        Object obj = imageView.getTag(R.id.SdLiveTagKey);
                        if (obj != null && obj.equals(path)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            }, true, true, false);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
    //直播播放完成
    private boolean liveEnded;
    /**
     * Hides the play button and controls and shows a fixed live-ended message with the back title.
     */
    public void onLiveEnded(){
        if(showMenu) {
            if (fullScreenOperation != null) {
                fullScreenOperation.onPlayLiveVideoEnd();
            }
            playButton.setVisibility(View.INVISIBLE);

            finishTipsView.setTipsText("直播已结束，请稍后查看回顾");
            finishTipsView.setVisibility(View.VISIBLE);
            backTitleView.setVisibility(View.VISIBLE);
            hideControls();
        }
    }
    //获取播放状态
    public boolean getVideoPlayerState(){
        return isPlaying && !isPaused;
    }
    //更新进度显示
    private void updateProgressView(){
        if(progressView != null){
            if("VideoTypeLive".equals(videoType)) {
                progressView.setVisibility(View.INVISIBLE);
            }
            else if("VideoTypeVod".equals(videoType)) {
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }
    //是否直播
    public boolean isLiveType(){
        return "VideoTypeLive".equals(videoType);
    }

    //延迟隐藏控制事件
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if(stopped) {
                hideControls();
            }
        }
    };
    //浮动面板的动画结束回调
    ViewAnimationUtils.IAnimationEndListener animEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd() {
            scheduleHideControls();
        }

        @Override
        public void onEnd(View view) {
            view.setVisibility(View.GONE);
        }
    };
    //3s后自动隐藏控制栏
    private void scheduleHideControls() {
        cancelHideControls();
        handler.postDelayed(hideControlsRunnable, hideDelay);
    }
    //取消自动隐藏控制栏
    private void cancelHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
    }
    //是否已经显示过4g流量继续播放
    private void setHasShownNoWifiDialog(boolean hasShownNoWifiDialog) {
        this.hasShownNoWifiDialog = hasShownNoWifiDialog;
    }
    //是否已经显示过4g流量继续播放
    private boolean getHasShownNoWifiDialog() {
        return this.hasShownNoWifiDialog;
    }
    //取消自动关闭消息框
    private void cancelHideTips(){
        handler.removeCallbacks(tipsHideRunnable);
    }
    //自动关闭消息框
    private void scheduleHideTips(){
        cancelHideTips();
        handler.postDelayed(tipsHideRunnable, 1500);
    }
    //hidetips
    private Runnable tipsHideRunnable = new Runnable() {
        @Override
        public void run() {
            ViewAnimationUtils.hideWithAnimation(finishTipsView, null);
        }
    };
    //展示提示消息
    private void showTips(String msg){
        if(showMenu){
            playButton.setVisibility(View.INVISIBLE);
            finishTipsView.setTipsText(msg);
            finishTipsView.setVisibility(View.VISIBLE);
            ViewAnimationUtils.showWithAnimation(finishTipsView, null);
            hideControls();
            scheduleHideTips();
        }
    }

    //显示浮层tips
    private SdTipsAdapterImpl tipsAdapter;
    /**
     * Centered toast; the adapter is created once and its callbacks are ignored.
     */
    private void showNativeTip(String msg){
        if(tipsAdapter == null) tipsAdapter = new SdTipsAdapterImpl();
        tipsAdapter.showToast(getContext(), "center", msg, new SdCallback() {
            @Override
            public void resolve(Object o) {

            }

            @Override
            public void reject(Object o) {

            }
        });
    }
    //关闭浮层
    private void hideTipsView(){
        finishTipsView.setVisibility(View.INVISIBLE);
        showControls();
    }

    // tips提示view是否显示
    private boolean isTipsShowing(){
        return finishTipsView != null && finishTipsView.getVisibility() == View.VISIBLE;
    }
    //展示
    private void showControls(){
        if(showMenu) {
            if (liveEnded) {
                if(finishTipsView.getVisibility() != View.VISIBLE)
                    finishTipsView.setVisibility(View.VISIBLE);
            } else {
                if (floatView.getVisibility() != View.VISIBLE) {
                    ViewAnimationUtils.showWithAnimation(floatView, animEndListener);
                }
                if ("VideoTypeVod".equals(videoType)) {
                    ViewAnimationUtils.showWithAnimation(progressView, animEndListener);
                }
                if (playButton.getVisibility() != View.VISIBLE && stopped) {
                    updatePlayButton();
                    ViewAnimationUtils.showWithAnimation(playButton, animEndListener);
                }
                if (!screenLocked && lockButton != null) {
                    ViewAnimationUtils.showWithAnimation(lockButton, animEndListener);
                }
                if(backTitleView != null && backTitleView.getVisibility() != View.VISIBLE){
                    ViewAnimationUtils.showWithAnimation(backTitleView, animEndListener);
                }
            }
        }
    }
    //隐藏
    public void hideControls(){
        if (showMenu) {
            if ("VideoTypeVod".equals(videoType) && progressView.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(progressView, animEndListener);
            }
            if (!liveEnded && playButton.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(playButton, animEndListener);
            }
            if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(floatView, animEndListener);
            }
            if (!screenLocked && lockButton != null && lockButton.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(lockButton, animEndListener);
            }
            if (backTitleView != null && backTitleView.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(backTitleView, animEndListener);
            }
        }
    }

    /**
     * Turning the menu off also detaches the container click.
     */
    public void setShowMenu(boolean show){
        showMenu = show;
        if(floatView != null && playButton != null){
            floatView.setVisibility(show ? View.VISIBLE : View.GONE);
            playButton.setVisibility(show ? View.VISIBLE : View.GONE);
            backTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                fullScreenLayout.setOnClickListener(null);
                fullScreenLayout.setClickable(false);
            }
        }
    }
    //设置标题
    private void setTitle(String tx) {
        if (tx == null || titleText == null) {
            return;
        }
        titleText.setText(tx);
    }
    //网络变化监听
    private class MyNetworkChangeListener implements NetworkChangeReceiver.NetworkChangeListener {

        @Override
        public void onActiveMobile() {
            updatePlayButton();
            if (getHasShownNoWifiDialog()) {
                pausePlayback();
                showControls();
            }
            else{
                if(getVideoPlayerState()) {
                    showNativeTip("当前处于非wifi环境下，请留意流量消耗");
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
            // Only an active, unpaused playback reports the disconnect.
            if(getVideoPlayerState()){
                showTips("网络连接断开");
            }
        }
    }

    private void registerNetworkReceiver() {
        Context context = getContext();
        if (context != null) {
            networkReceiver = new NetworkChangeReceiver();
            networkReceiver.addNetworkChangeListener(new MyNetworkChangeListener());
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, filter);
        }
    }
    /**
     * Requested only when no listener is held, on the first frame; transient or permanent loss
     * pauses playback unless it arrives within 500 ms of the request.
     */
    private void requestAudioFocus(){
        if(audioFocusListener == null) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if(isPlaying && System.currentTimeMillis() - audioFocusTime > 500) {
                                pausePlayback();
                            }
                            break;
                    }
                }
            };
            Context context = getContext();
            if (context != null) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    audioFocusTime = System.currentTimeMillis();
                    am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }
        }
    }
    /**
     * Clearing the listener lets the next first frame request focus again.
     */
    private void abandonAudioFocus(){
        if(audioFocusListener != null) {
            Context context = getContext();
            if (context != null) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    am.abandonAudioFocus(audioFocusListener);
                    audioFocusListener = null;
                }
            }
        }
    }

    //读取初始音量
    private void readInitialVolume() {
        Context context = getContext();
        if (context != null) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                currentVolume = originalVolume;
                if (currentVolume == 0) {
                    muted = true;
                }
                else {
                    muted = false;
                }
                if (muted) {
                    setMute(muted);
                }
            }
        }
    }
    /**
     * Unmuting applies only when Hippy does not force mute; a saved volume of 0 becomes two thirds
     * of the maximum, so a maximum of 15 gives 10. Otherwise the device's music stream is set to
     * 0.
     */
    public void setMute(boolean b){
        if(muteButton != null && getContext() != null) {
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                if (!b && !muteEnabled) {
                    //取消静音
                    muteButton.setText(R.string.player_volume_decrease);
                    if (currentVolume == 0) {
                        currentVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 3;
                    }
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                }
                //静音
                else {
                    muteButton.setText(R.string.player_mute);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
            }
        }
    }
    /**
     * Changes only the label, not the volume.
     */
    private void updateMuteText(boolean b){
        if(muteButton != null){
            if(b){
                muteButton.setText(R.string.player_mute);
            }
            else{
                muteButton.setText(R.string.player_volume_decrease);
            }
        }
    }
    //恢复音量
    private void restoreVolume() {
        if (getContext() != null) {
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                abandonAudioFocus();
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
            }
        }
    }

    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //音量变化时更新静音状态
            if(!muteEnabled) {
                // Changes are ignored while Hippy forces mute.
                if (context != null && intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                    AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
                    // originalVolume follows every volume change made by the user, but not the 0 set
                    // by the mute button. release therefore restores the last volume the user chose.
                    if (currentVolume != 0 || !muted) {
                        originalVolume = currentVolume;
                    }
                    // Zero volume, from the mute button or the keys, marks the view muted.
                    if (currentVolume == 0) {
                        updateMuteText(true);
                        muted = true;
                    }
                    else {
                        updateMuteText(false);
                        muted = false;
                    }
                }
            }
        }
    }

    /**
     * Listens for system volume changes for the view's lifetime; release unregisters it.
     */
    public void registerVolumeReceiver(){
        //注册广播接收者
        if(getContext() != null){
            volumeReceiver = new MyVolumeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            getContext().registerReceiver(volumeReceiver, filter);
        }
    }
    //注册退出全屏广播
    private void registerQuitReceiver(){
        if(getContext() != null && quitReceiver == null){
            quitReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    if(bundle != null && bundle.getLong("playerTag") == playerTag){
                        launchingFullScreen = false;
                        updatePlayButton();
                        int progress = bundle.getInt("progress");
                        int duration = bundle.getInt("duration");
                        int vodIndex = bundle.getInt("vodIndex");
                        boolean isPlaying = bundle.getBoolean("isPlaying");
                        updateProgress(progress, duration, vodIndex, isPlaying);
                        sendFullScreenStatus(false);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("SD_Action_FullScreen_Quit_Event");
            getContext().registerReceiver(quitReceiver, filter);
        }
    }
    //发送退出全屏消息
    public void sendQuitBroadcast(long playerTag){
        Intent intent = new Intent("SD_Action_FullScreen_Quit_Event");
        intent.putExtra("progress", seekBar != null ? seekBar.getProgress() : 0);
        intent.putExtra("duration", seekBar != null ? seekBar.getMax() : 0);
        intent.putExtra("vodIndex", vodIndex);
        intent.putExtra("isPlaying", isPlaying && !isPaused);
        intent.putExtra("playerTag", playerTag);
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
    /**
     * Gestures go to Hippy only while the menu is off.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = super.onTouchEvent(event);
        if(!showMenu && gestureDispatcher != null) {
            consume |= gestureDispatcher.handleTouchEvent(event);
        }
        return consume;
    }
    //发送退出事件
    private void sendBackButtonEvent(){
        HippyMap param = new HippyMap();
        HippyViewEvent event = new HippyViewEvent("backButtonClick");
        event.send(this, param);
    }
    //发送全屏状态变化
    private void sendFullScreenStatus(boolean b){
        Bundle bundle = new Bundle();
        bundle.putInt("status", b ? 1 : 0);
        sendPlayStatus(10001, bundle);
    }
    //发送hippy的播放事件
    private void sendPlayStatus(int event, Bundle bundle){
        HippyMap param = new HippyMap();
        param.pushInt("eventId", event);
        //发送参数
        if(bundle != null){
            HippyMap pbundle = new HippyMap();
            for(String key : bundle.keySet()) {
                pbundle.pushObject(key, bundle.get(key));
            }
            param.pushMap("param", pbundle);
        }
        HippyViewEvent event1 = new HippyViewEvent("onPlayStatusChange");
        event1.send(this, param);
    }
    //设置渲染模式
    private void setRenderMode(boolean bool){
        if(bool){
            renderMode = 0;
        }
        else{
            renderMode = 1;
        }
    }
    /**
     * Serialized live map or vod array plus the type, for example the vod array text followed by
     * "vod"; null when the data holds neither, which never counts as changed.
     */
    private String buildDataKey(HippyMap param){
        //type
        String type = null;
        HippyMap playerControl = param.getMap("playerControl");
        if(playerControl != null) {
            type = playerControl.getString("type");
        }
        if(type == null){
            type = "";
        }
        //input
        String result = null;
        HippyMap playerData = param.getMap("playerData");
        if(playerData != null){
            if("live".equals(type)){
                HippyMap live = playerData.getMap("live");
                if(live != null){
                    result = live.toString();
                }
            }
            else{
                HippyArray vod = playerData.getArray("vod");
                if(vod != null){
                    result = vod.toString();
                }
            }
        }
        if(result != null){
            result += type;
        }
        return result;
    }
    //应用hippy传入的数据
    public void applyHippyData(HippyMap param){
        if (param != null) {
            HippyMap playerControl = param.getMap("playerControl");
            String type = null;
            if(playerControl != null) {
                type = playerControl.getString("type");
                showMenu = playerControl.getBoolean("showMenu");
                muteEnabled = playerControl.getBoolean("mute");
                setRenderMode(playerControl.getInt("renderMode") == 0);
                if (muteEnabled && player != null) {
                    player.setMute(true);
                    updateMuteText(true);
                }
                //不显示浮层时隐藏控制栏
                if(!showMenu) {
                    setShowMenu(false);
                }
            }
            //视频数据
            HippyMap playerData = param.getMap("playerData");
            if (playerData != null) {
                setTitle(playerData.getString("title"));
                snapShotPath = playerData.getString("live_public_img");
                updateLiveStatusFromMap(playerData);
                String dataKey = buildDataKey(param);
                boolean isDataChanged = dataKey != null && !dataKey.equals(lastPlayerData);
                lastPlayerData = dataKey;

                SdLiveVideoInfo playInfo = new SdLiveVideoInfo();
                if ("live".equals(type)) {
                    playInfo.liveUrl = playerData.getMap("live").getString("flv");
                    loadVideoSource("VideoTypeLive", playInfo, 0, isDataChanged);
                } else {
                    HippyArray vod = playerData.getArray("vod");
                    SdLiveVideoInfo.SdVodVideoInfo[] vodVideoInfos = new SdLiveVideoInfo.SdVodVideoInfo[vod != null ? vod.size() : 0];
                    for (int i = 0; i < vodVideoInfos.length; i++) {
                        HippyMap vodVideoJsonObject = vod.getMap(i);
                        SdLiveVideoInfo.SdVodVideoInfo vodVideoInfo = new SdLiveVideoInfo.SdVodVideoInfo();
                        vodVideoInfo.vod_url = vodVideoJsonObject.getString("video_url");
                        vodVideoInfo.startTime = vodVideoJsonObject.getLong("start_time");
                        vodVideoInfo.endTime = vodVideoJsonObject.getLong("end_time");
                        vodVideoInfo.fileSize = vodVideoJsonObject.getLong("file_size");
                        vodVideoInfos[i] = vodVideoInfo;
                    }
                    playInfo.vodInfos = vodVideoInfos;
                    loadVideoSource("VideoTypeVod", playInfo, 0, isDataChanged);
                }
            }
        }
    }

    //直播状态
    private String formatViewerCount(int viewer) {
        String s = "";
        if (viewer < 10000) {
            s = String.valueOf(viewer);
        } else {
            float v = viewer / 10000F;
            if (v < 100) {
                s = String.valueOf(viewer);
            } else {
                s = String.format(Locale.getDefault(),"%d万", (int) v);
            }
        }
        return s;
    }

    /**
     * Status 20 shows the coming-soon line with a grey dot, 21 the live line with the animation,
     * 22 the review line; other values are only stored.
     */
    public void updateLiveStatus(int status, int participate){
        liveStatus = status;
        this.participate = participate;

        String viewer = formatViewerCount(participate);
        if(status == 20) {
            if(liveStatusView != null && liveStatusView.getVisibility() != VISIBLE)
                liveStatusView.setVisibility(VISIBLE);

            if(reviewStatusView != null && reviewStatusView.getVisibility() == VISIBLE)
                reviewStatusView.setVisibility(INVISIBLE);

            if (liveStatusIcon != null){
                liveStatusIcon.setVisibility(VISIBLE);
                liveStatusIcon.setTextColor(SkinResourcesUtils.getColor(R.color.sd_live_view_dot_color_grey));
            }

            if(liveStatusLottie != null){
                liveStatusLottie.setVisibility(GONE);
                liveStatusLottie.pauseAnimation();
            }

            if(liveStatusText != null) {
                liveStatusText.setText(String.format("即将开始·%s人围观", viewer));
            }
        }
        else if(status == 21) {
            if(liveStatusView != null && liveStatusView.getVisibility() != VISIBLE)
                liveStatusView.setVisibility(VISIBLE);

            if(reviewStatusView != null && reviewStatusView.getVisibility() == VISIBLE)
                reviewStatusView.setVisibility(INVISIBLE);

            if (liveStatusIcon != null){
                liveStatusIcon.setVisibility(GONE);
            }

            if(liveStatusLottie != null){
                liveStatusLottie.setVisibility(VISIBLE);
                liveStatusLottie.resumeAnimation();
            }

            if(liveStatusText != null) {
                liveStatusText.setText(String.format("正在直播·%s人围观", viewer));
            }
        }
        else if(status == 22) {
            if(liveStatusView != null && liveStatusView.getVisibility() == VISIBLE)
                liveStatusView.setVisibility(INVISIBLE);

            if(reviewStatusView != null && reviewStatusView.getVisibility() != VISIBLE)
                reviewStatusView.setVisibility(VISIBLE);

            if(reviewStatusText != null) {
                reviewStatusText.setText(String.format("回顾·%s人围观", viewer));
            }
        }
    }

    /**
     * Reads "live_status" and "participate_num", applies them and rebroadcasts them.
     */
    public void updateLiveStatusFromMap(HippyMap playerData){
        // 初始化播放信息
        int liveStatus = playerData.getInt("live_status");
        int participate = playerData.getInt("participate_num");
        updateLiveStatus(liveStatus, participate);
        broadcastLiveStatus(liveStatus, participate);
    }

    /**
     * Shares the status with any receiver registered for this action, such as a full-screen copy.
     */
    private void broadcastLiveStatus(int status, int participate){
        Intent intent = new Intent("SD_Action_FullScreen_LiveStatus_Event");
        intent.putExtra("live_status", status);
        intent.putExtra("participate", participate);
        getContext().sendBroadcast(intent);
    }
}
