/*
 * Wraps a TXVodPlayer in a LinearLayout that inflates its own layout (video surface, seek bar,
 * time labels) and drives a play button that the host passes in through bindHost. setVideoSource
 * selects a live or on-demand source. A button tap or playVideo then checks the URL in
 * checkPlayUrl, which also sets playType, and startPlayback starts the player. Player callbacks
 * arrive in onPlayEvent, which updates the progress UI, keeps the on-demand position across a
 * disconnect so the next start seeks back to it, and asks the host activity to show its floating
 * view when playback stops. The flags playing, paused, finished and showPlayIcon decide the button
 * label and which controls may appear. The host is notified through IFloatingViewOperation, and
 * context is cast to LiveBaseActivity, LiveActivity or LivePlayVideoActivity according to
 * hostType.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveVideoInfo;
import com.tencent.portfolio.live.data.VodVideoInfo;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播视频播放View，包括整个播放界面的布局
 */

public class VideoLiveView extends LinearLayout implements ITXLivePlayListener {

    /**
     * Host context, null until bindHost runs; the code casts it to LiveBaseActivity, so any other
     * context type fails with a ClassCastException.
     */
    private Context context;
    private LinearLayout rootLayout;
    private FrameLayout fullscreenLayout;
    private TXCloudVideoView videoView;
    private ImageView loadingImageView;
    private ImageView firstFrameImage;
    /**
     * Button owned by the host and passed in through bindHost; setPlayButtonState does nothing
     * while it is still null.
     */
    private TextView playButton;
    private SeekBar seekBar;
    private TextView durationText, playStartText;
    private View progressView;
    // 直播控制变量
    private TXVodPlayer vodPlayer = null;

    /**
     * playing stays true from a successful playVideo until a stop, end or disconnect;
     * hardwareDecode is only passed to enableHardwareDecode on each start.
     */
    private boolean playing, hardwareDecode = false;
    private boolean paused;
    /**
     * Time in ms of the last progress update or user seek, used to let through at most one
     * progress event per 500 ms.
     */
    private long lastProgressTime = 0;
    private boolean userSeeking = false;
    private TXVodPlayConfig playConfig;
    private int renderMode;
    private int renderRotation = 0;
    /**
     * Set by checkPlayUrl: 0 rtmp live, 1 http(s) flv live, 2 flv on-demand, 3 m3u8 on-demand, 4
     * mp4 on-demand; the button handler pauses only for 2 to 4.
     */
    private int playType = 0;
    /**
     * Holds a LiveVideoInfo when videoType is "VideoTypeLive" and a VodVideoInfo when it is
     * "VideoTypeVod"; startPlayback casts it according to this pairing.
     */
    private Object videoInfo = null;
    private String videoType = null;
    /**
     * 1 means context is a LiveActivity, 2 means a LivePlayVideoActivity; the value also chooses
     * the background scheme in updateBackground.
     */
    private int hostType;

    /**
     * Seek-bar position captured when an on-demand stream disconnects, applied again at the next
     * event 2004 while needSeekOnResume is set.
     */
    private int savedProgress;

    /**
     * Set only by updateBackground once a live stream has ended for hostType 1, and nothing in
     * this class clears it; while true, the play button is not shown again.
     */
    private boolean finished = false;
    private boolean needSeekOnResume = false;
    /**
     * true means the button shows a play label, false a pause label; refreshPlayButton reads it.
     */
    private boolean showPlayIcon = true;

    private IFloatingViewOperation floatingOperation;

    private boolean liveStarted = true;
    /**
     * Computed in onSizeChanged from the longer side of the view; picks the big or small landscape
     * drawables.
     */
    private boolean isFullScreenRatio;


    public VideoLiveView(Context context) {
        super(context);

        // initDefaults runs first so that playConfig and renderRotation exist before setupViews
        // creates the player and applies the rotation.
        this.initDefaults();
        this.setupViews(context);
    }

    public VideoLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initDefaults();
        this.setupViews(context);
    }

    private void initDefaults() {
        this.renderMode = 1;
        this.renderRotation = 0;

        //设置播放器参数
        this.playConfig = new TXVodPlayConfig();
        // The retry settings only take effect because startPlayback passes playConfig to setConfig
        // on every start.
        this.playConfig.setConnectRetryCount(2);    // 2 次重试
        this.playConfig.setConnectRetryInterval(2); // 间隔 2 秒
    }

    /**
     * Must run before the button works: the click listener calls floatingOperation without a null
     * check, and the cast paths need context set.
     */
    public void bindHost(IFloatingViewOperation operation, Context context, TextView playBtn, int hostType) {
        this.floatingOperation = operation;
        this.context = context;
        this.playButton = playBtn;
        this.hostType = hostType;

        // The listener is attached only here, so a button passed in as null never gets one.
        this.bindPlayButton();
    }

    /**
     * 方法描述 : 播放按钮点击事件绑定
     */
    private void bindPlayButton() {
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // refreshPlayButton tags the button "4G" only when it shows the play label on
                    // a mobile network, so tapping that label records that the no-Wi-Fi dialog was
                    // shown.
                    if (TPNetworkMonitor.isMobileNetworkAvailable() && "4G".equals((String) playButton.getTag())) {
                        ((LiveBaseActivity) context).setHasShownNoWifiDialog(true);
                    }

                    floatingOperation.onInteractionEnd();

                    if (playing) {
                        // Only on-demand types 2 to 4 can pause; live types 0 and 1 are stopped
                        // instead.
                        if (playType == 2
                                || playType == 3
                                || playType == 4) {
                            // 能够暂停的情况
                            if (paused) {
                                // With Wi-Fi off, another network up and isKingCard false,
                                // resuming goes through the activity's resumePlayVideo. With no
                                // network at all, isNetworkAvailable is false, so resumePlayback
                                // runs directly.
                                if (!TPNetworkMonitor.isWifiNetworkAvailable()
                                        && TPNetworkMonitor.isNetworkAvailable()
                                        && !PConfigurationCore.isKingCard) {
                                    if (context != null) {
                                        ((LiveBaseActivity) context).resumePlayVideo();
                                    }
                                } else {
                                    resumePlayback();
                                }
                            } else {
                                pausePlayer();
                                floatingOperation.onInteractionStart();
                            }
                        } else {
                            // 不能暂停的情况
                            stopPlayer();
                            floatingOperation.onInteractionStart();
                        }
                    } else {
                        // Same network test as for resume: on mobile data without isKingCard,
                        // starting goes through startPlayVideo on the activity instead of
                        // playVideo.
                        if (!TPNetworkMonitor.isWifiNetworkAvailable()
                                && TPNetworkMonitor.isNetworkAvailable()
                                && !PConfigurationCore.isKingCard) {
                            if (context != null) {
                                ((LiveBaseActivity) context).startPlayVideo();
                            }
                        } else {
                            playVideo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does not start playback. It resets the button to a play label, marks live as started and
     * refreshes progress visibility and background. The rotation is only stored here, and
     * setVideoOrientation is what passes it to a player.
     */
    public void setVideoSource(String type, Object source, int rotation) {
        this.videoType = type;
        this.videoInfo = source;
        this.renderRotation = rotation;
        this.updateProgressVisibility();
        this.setPlayButtonState(true);
        this.liveStarted = true;
        this.updateBackground();
    }

    private void setupViews(Context ctx) {
        if (ctx == null)
            return;

        // inflate with attachToRoot true returns the root it was given, which is this
        // LinearLayout, so the cast holds and rootLayout is the view itself.
        this.rootLayout = (LinearLayout) (LayoutInflater.from(ctx).inflate(R.layout.live_videolive_fragment_layout, this, true));
        if (this.rootLayout == null)
            return;

        this.fullscreenLayout = (FrameLayout) this.rootLayout.findViewById(R.id.video_fullscreen_layout);
        this.firstFrameImage = (ImageView) this.rootLayout.findViewById(R.id.video_first_frame_img);

        // 创建并配置直播播放器和直播图像
        if (this.vodPlayer == null) {
            // The player is created once, with the constructor context and not the host context
            // passed to bindHost.
            this.vodPlayer = new TXVodPlayer(ctx);
        }
        this.vodPlayer.setRenderRotation(this.renderRotation);

        this.videoView = (TXCloudVideoView) this.rootLayout.findViewById(R.id.video_view);
        this.loadingImageView = (ImageView) this.rootLayout.findViewById(R.id.loadingImageView);
        this.playing = false;
        this.paused = false;
        this.seekBar = (SeekBar) this.rootLayout.findViewById(R.id.seekbar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (playStartText != null) {
                    // The value is shown as minutes and seconds, e.g. 125 gives "02:05".
                    playStartText.setText(String.format("%02d:%02d", progress / 60, progress % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While userSeeking is true, onPlayEvent drops progress events so the thumb is not
                // pulled away from the finger.
                userSeeking = true;
                if (floatingOperation != null) {
                    floatingOperation.onInteractionStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == null)
                    return;

                if (vodPlayer != null) {
                    vodPlayer.seek(seekBar.getProgress());
                }
                // Stamping the seek time makes any progress event within the next 500 ms be
                // dropped, so the bar does not jump back to the position from before the seek.
                lastProgressTime = System.currentTimeMillis();
                userSeeking = false;
                if (floatingOperation != null) {
                    floatingOperation.onInteractionEnd();
                }
            }
        });

        this.durationText = (TextView) this.rootLayout.findViewById(R.id.duration);
        this.playStartText = (TextView) this.rootLayout.findViewById(R.id.play_start);
        this.durationText.setTextColor(Color.rgb(255, 255, 255));
        this.playStartText.setTextColor(Color.rgb(255, 255, 255));

        this.progressView = this.rootLayout.findViewById(R.id.play_progress);
    }

    // 播放事件监听
    @Override
    public void onPlayEvent(int event, Bundle param) {
        // A null bundle only hides loading; it is not reported and produces no error toast.
        if (param == null) {
            hideLoading();
            return;
        }

        // Every event with a bundle is reported before the cases below handle it.
        VideoLiveReportUtil.reportLiveError(event, param);

        // Event 2004 is logged as "begin".
        if (event == 2004) {
            QLog.dd("videoLiveView:", "begin");
            hideLoading();
            // 断线后重新播放时，恢复之前记住的播放进度
            if (needSeekOnResume) {
                needSeekOnResume = false;
                // Runs only after an on-demand disconnect set needSeekOnResume, so the restarted
                // stream continues from savedProgress, and the flag is cleared so this happens
                // once.
                vodPlayer.seek(savedProgress);
                seekBar.setProgress(savedProgress);
            }

        } else if (event == 2005) {
            hideLoading();
            // 用户正在拖拽，则直接返回
            if (userSeeking)
                return;
            // 每500ms最多更新一次进度
            long curTime = System.currentTimeMillis();
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");

            // abs also covers a clock that moved backwards. Example: events at 1000 ms and 1300
            // ms, with the first kept, means the second returns here.
            if (Math.abs(curTime - lastProgressTime) < 500) {
                return;
            }
            lastProgressTime = curTime;

            if (seekBar != null) {
                seekBar.setProgress(progress);
            }

            if (playStartText != null) {
                playStartText.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            if (durationText != null) {
                durationText.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }

            if (seekBar != null) {
                // The maximum is reset from the duration on every accepted event, so the bar
                // follows the length the player reports.
                seekBar.setMax(duration);
            }

        } else if (event == 2103) {
            // Event 2103 is only logged; no state changes.
            QLog.dd("videoLiveView:", "网络断连, 已启动自动重连 ");

        } else if (event == -2301) {
            // A live stream stops fully and shows its finished background, while an on-demand
            // stream keeps its position for the next start.
            QLog.dd("videoLiveView:", "disconnect");
            hideLoading();
            if ("VideoTypeLive".equals(videoType)) {
                this.stopPlayer();
                liveStarted = false;
                this.updateBackground();
            } else if ("VideoTypeVod".equals(videoType)) {
                //点播播放停止，记住播放进度
                savedProgress = seekBar.getProgress();
                // Makes the next event 2004 seek back, and makes playVideo skip resetProgressUi so
                // the bar is not zeroed first.
                needSeekOnResume = true;
                this.setPlayButtonState(true);
                this.playing = false;
                this.paused = false;
            }
            // Same host dispatch as for end of playback; any other hostType shows nothing.
            if (this.hostType == 1) {
                ((LiveActivity) context).showVideoFloatingView();
            } else if (this.hostType == 2) {
                ((LivePlayVideoActivity) context).showVideoFloatingView();
            }

        } else if (event == 2006) {
            QLog.dd("videoLiveView:", "end");
            // Event 2006 is logged as "end"; it resets the play state but does not call
            // updateBackground.
            this.setPlayButtonState(true);
            this.playing = false;
            this.paused = false;
            this.liveStarted = false;
            if (this.hostType == 1) {
                ((LiveActivity) context).showVideoFloatingView();
            } else if (this.hostType == 2) {
                ((LivePlayVideoActivity) context).showVideoFloatingView();
            }

        } else if (event == 2007) {
            QLog.dd("videoLiveView:", "loading");
            this.showLoading();
        }

        // Negative events, including -2301 handled above, also raise a toast when a context is
        // bound.
        if (event < 0 && context != null) {
            String errorMsg = param.getString("EVT_MSG");
            if (errorMsg == null) {
                return;
            }
            // The prefix "step1：" is six characters, so substring(6) keeps only the text after it.
            if (errorMsg.startsWith("step1：")) {
                errorMsg = errorMsg.substring(6);
            }

            // These two messages are replaced by the localized refresh-failed string before the
            // toast.
            if (errorMsg.equals("视频播放发生错误(内部未知错误)") || errorMsg.startsWith("网络断连")) {
                errorMsg = context.getApplicationContext().getString(R.string.live_refresh_failed_content);
            }
            ((LiveBaseActivity) context).showToastMsg(errorMsg);

        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Returns false and shows a toast for any bad URL; on success it leaves playType set from the
     * scheme and extension.
     */
    private boolean checkPlayUrl(String playUrl) {
        // 播放地址校验
        if (TextUtils.isEmpty(playUrl)
                || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            ((LiveBaseActivity) context).showToastMsg("播放地址不合法");
            return false;
        }

        // startPlayback has already rejected a null videoType, which a String switch cannot take.
        switch (videoType) {
            case "VideoTypeLive":
                if (playUrl.startsWith("rtmp://")) {
                    playType = 0;
                } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && (playUrl.contains(".flv"))) {
                    playType = 1;
                } else {
                    ((LiveBaseActivity) context).showToastMsg("播放地址不合法");
                    return false;
                }
                break;
            case "VideoTypeVod":
                if (playUrl.startsWith("http://") || playUrl.startsWith("https://")) {
                    // Checks run in order, so a URL containing both ".flv" and ".m3u8" gets type
                    // 2. Only the mp4 check lowercases, so "v.MP4" gives 4 while "a.M3U8" is
                    // rejected.
                    if (playUrl.contains(".flv")) {
                        playType = 2;
                    } else if (playUrl.contains(".m3u8")) {
                        playType = 3;
                    } else if (playUrl.toLowerCase().contains(".mp4")) {
                        playType = 4;
                    } else {
                        ((LiveBaseActivity) context).showToastMsg("播放地址不合法");
                        return false;
                    }
                } else {
                    ((LiveBaseActivity) context).showToastMsg("播放地址不合法");
                    return false;
                }

                break;
            // Any other videoType, including the "VodVideo" string tested in isLiveType, is
            // rejected.
            default:
                ((LiveBaseActivity) context).showToastMsg("播放地址不合法");
                return false;
        }

        return true;
    }

    // 播放器启动
    private boolean startPlayback() {
        // Nothing starts before setVideoSource has supplied both a type and a source.
        if (this.videoType == null || this.videoInfo == null)
            return false;

        String url = null;
        if ("VideoTypeLive".equals(videoType)) {
            url = ((LiveVideoInfo) videoInfo).flv;
        } else if ("VideoTypeVod".equals(videoType)) {
            url = ((VodVideoInfo) videoInfo).videoUrl;
        }

        if (this.checkPlayUrl(url) == false) {
            return false;
        }

        // The button shows pause before the start call; the failure branch sets it back to play.
        this.setPlayButtonState(false);
        this.vodPlayer.setPlayerView(this.videoView);
        // The listener is set again on every start because stopPlayer clears it.
        this.vodPlayer.setPlayListener(this);
        this.vodPlayer.enableHardwareDecode(this.hardwareDecode);
        this.vodPlayer.setRenderMode(this.renderMode);

        this.vodPlayer.setConfig(playConfig);

        // A result of -2 gets its own toast and then also goes through the failure branch, since
        // only 0 counts as started.
        int result = this.vodPlayer.startPlay(url);
        if (result == -2) {
            ((LiveBaseActivity) context).showToastMsg("链接地址不正确");
        }
        if (result == 0) {
            this.showLoading();

            // The screen stays on only while playback runs; stopPlayer and pausePlayer clear the
            // flag.
            if (this.context != null) {
                ((LiveBaseActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            return true;
        } else {
            this.setPlayButtonState(true);
            return false;
        }
    }

    // 播放器停止
    private void stopPlayer() {
        this.setPlayButtonState(true);
        this.hideLoading();
        if (this.vodPlayer != null) {
            // The listener is removed before stopping so no further events reach onPlayEvent.
            this.vodPlayer.setPlayListener(null);
            this.vodPlayer.stopPlay(true); // true代表清除最后一帧画面
            this.playing = false;
            this.paused = false;

            if (this.context != null) {
                ((LiveBaseActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Leaves playing unchanged and so expects a playback that is already running; the button
     * handler calls it only while playing and paused.
     */
    public void resumePlayback() {
        this.setPlayButtonState(false);
        this.showLoading();

        if (vodPlayer != null) {
            vodPlayer.resume();
            this.paused = false;

            if (this.context != null) {
                ((LiveBaseActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }
    }

    /**
     * Unlike stopPlayer, this keeps the listener and playing flag, so the button handler can later
     * resume.
     */
    private void pausePlayer() {
        this.setPlayButtonState(true);
        this.hideLoading();

        if (this.vodPlayer != null) {
            this.vodPlayer.pause();
            this.paused = true;

            if (this.context != null) {
                ((LiveBaseActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }


    /**
     * playing is set only when startPlayback reports success. The progress UI is zeroed unless a
     * resume seek is pending.
     */
    public void playVideo() {
        if (this.startPlayback() == true) {
            this.playing = true;
            this.paused = false;
            if (this.floatingOperation != null) {
                this.floatingOperation.onInteractionEnd();
            }

            if (needSeekOnResume == false) {
                this.resetProgressUi();
            }
        }
    }


    /**
     * A live stream cannot pause, so it is stopped. For an unknown type nothing stops, but the
     * host is still notified.
     */
    public void pauseVideo() {
        if ("VideoTypeLive".equals(videoType)) {
            this.stopPlayer();
        } else if ("VideoTypeVod".equals(videoType)) {
            this.pausePlayer();
        }
        if (this.floatingOperation != null) {
            this.floatingOperation.onInteractionStart();
        }
    }


    /**
     * Both known types stop the same way; an unknown type only notifies the host.
     */
    public void stopVideo() {
        if ("VideoTypeLive".equals(videoType)) {
            this.stopPlayer();
        } else if ("VideoTypeVod".equals(videoType)) {
            this.stopPlayer();
        }
        if (this.floatingOperation != null) {
            this.floatingOperation.onInteractionStart();
        }
    }

    /**
     * stopPlayer runs while the player still exists; the surface is then destroyed and both
     * references dropped.
     */
    public void release() {
        this.stopPlayer();
        if (this.floatingOperation != null) {
            this.floatingOperation.onInteractionStart();
        }
        if (this.videoView != null) {
            this.videoView.onDestroy();
            this.videoView = null;
        }
        if (this.vodPlayer != null) {
            this.vodPlayer = null;
        }

        this.resetProgressUi();
    }

    /**
     * Only the elapsed-time label and thumb are reset; the duration label and the bar maximum keep
     * their values.
     */
    private void resetProgressUi() {
        if (this.seekBar == null)
            return;

        if (playStartText != null) {
            playStartText.setText("00:00");
        }

        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    private void setPlayButtonState(boolean isPlay) {
        if (playButton == null)
            return;

        showPlayIcon = isPlay;
        refreshPlayButton();

    }

    /**
     * Clearing the tag to "-1" first means "4G" marks only the play label shown on a mobile
     * network. Requires playButton to be set.
     */
    public void refreshPlayButton() {
        playButton.setTag("-1");
        if (showPlayIcon) {
            if (TPNetworkMonitor.isMobileNetworkAvailable()) {
                //移动网络免流量
                if (PConfigurationCore.isKingCard) {
                    playButton.setText(R.string.live_video_play_btn_4g_dwk);
                } else {
                    playButton.setText(R.string.live_video_play_btn_4g);
                }
                playButton.setTag("4G");
            } else {
                playButton.setText(R.string.player_play);
            }
        } else {
            playButton.setText(R.string.player_pause);
        }
    }

    private void showLoading() {
    }

    private void hideLoading() {
    }


    /**
     * For hostType 1 the drawable depends on type, started state, orientation and ratio. For
     * example, an ended live stream in landscape with isFullScreenRatio true uses the
     * finished_h_big drawable. For hostType 2 the cover image from the activity's snapshot URL is
     * shown on black.
     */
    private void updateBackground() {
        // Returns early when the views are missing, as happens while setupViews has not filled
        // them in.
        if (this.fullscreenLayout == null || this.videoView == null)
            return;

        switch (hostType) {
            case 1: {
                firstFrameImage.setVisibility(View.GONE);
                if ("VideoTypeLive".equals(videoType)) {
                    if (liveStarted) {
                        if (this.isPortrait()) {
                            this.fullscreenLayout.setBackgroundResource(R.drawable.live_video_live_begin_v);
                        } else {
                            this.fullscreenLayout.setBackgroundResource(R.drawable.live_video_live_begin_h);
                        }
                    } else {
                        if (this.isPortrait()) {
                            this.fullscreenLayout.setBackgroundResource(R.drawable.live_video_live_finished_v);
                        } else {
                            this.fullscreenLayout.setBackgroundResource(isFullScreenRatio ? R.drawable.live_video_live_finished_h_big : R.drawable.live_video_live_finished_h_small);
                        }
                        // finished is set before hidePlayButton, which hides the button only when
                        // this flag is true.
                        this.finished = true;
                        this.hidePlayButton();
                    }
                } else if ("VideoTypeVod".equals(videoType)) {
                    if (this.isPortrait()) {
                        this.fullscreenLayout.setBackgroundResource(R.drawable.live_video_vod_finished_v);
                    } else {
                        this.fullscreenLayout.setBackgroundResource(isFullScreenRatio ? R.drawable.live_video_vod_finished_h_big : R.drawable.live_video_vod_finished_h_small);
                    }
                }
                break;
            }

            case 2: {
                this.fullscreenLayout.setBackgroundColor(Color.BLACK);
                this.firstFrameImage.setVisibility(View.VISIBLE);
                LiveDownloadImage.loadLiveCover(((LivePlayVideoActivity) context).getSnapShotUrl(), this.firstFrameImage);
                break;
            }
        }
    }

    /**
     * The progress bar is animated only for on-demand video, the button only while not finished;
     * both animations get the same listener.
     */
    public void showControls(ViewAnimationUtils.IAnimationEndListener animationListener) {
        if ("VideoTypeVod".equals(videoType)) {
            ViewAnimationUtils.showWithAnimation(progressView, animationListener);
        }

        if (finished == false) {
            ViewAnimationUtils.showWithAnimation(playButton, animationListener);
        }
    }

    public void hideControls(ViewAnimationUtils.IAnimationEndListener animationListener) {
        if ("VideoTypeVod".equals(videoType)) {
            ViewAnimationUtils.hideWithAnimation(progressView, animationListener);
        }

        if (finished == false) {
            // The label is refreshed before hiding so it matches the current network state.
            this.refreshPlayButton();
            ViewAnimationUtils.hideWithAnimation(playButton, animationListener);
        }
    }

    /**
     * Same rules as showControls but without animation.
     */
    public void showControlViews() {
        if ("VideoTypeVod".equals(videoType)) {
            progressView.setVisibility(View.VISIBLE);
        }

        if (finished == false) {
            this.refreshPlayButton();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the button only when finished, yet notifies the host of playback finished on every
     * call.
     */
    public void hidePlayButton() {
        if (this.playButton != null && this.finished) {
            this.playButton.setVisibility(View.GONE);
        }
        if (this.floatingOperation != null) {
            this.floatingOperation.onPlaybackFinished();
        }
    }

    // 横竖屏切换
    public void setVideoOrientation(int orientation) {
        // Stored before the null check, so the value is kept even when there is no player.
        this.renderRotation = orientation;
        if (vodPlayer == null)
            return;

        vodPlayer.setRenderRotation(this.renderRotation);
    }

    // 是否正在播放（未暂停）
    public boolean getVideoPlayerState() {
        // True only while started and not paused.
        return this.playing && !this.paused;
    }

    public boolean getHasVideoPlay() {
        return this.playing;
    }


    // 获取直播/点播 视频播放进度
    public String getVideoDuration() {
        // Returns the seek-bar position as a decimal string, e.g. "125", and null before the views
        // exist.
        if (this.seekBar != null) {
            return "" + this.seekBar.getProgress();
        }
        return null;
    }

    /**
     * Views are shown or hidden only for the two known types; any other type leaves visibility
     * unchanged.
     */
    private void updateProgressVisibility() {
        if (progressView == null)
            return;

        if ("VideoTypeLive".equals(videoType)) {
            //直播隐藏时间进度条
            progressView.setVisibility(View.GONE);

        } else if ("VideoTypeVod".equals(videoType)) {
            //点播开启时间显示
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only "VideoTypeLive" yields true.
     */
    public boolean isLiveType() {
        if ("VideoTypeLive".equals(videoType))
            return true;

        if ("VodVideo".equals(videoType)) {
        }

        return false;
    }

    /**
     * Before layout, width and height are both 0, so this returns false and the landscape
     * drawables are chosen.
     */
    private boolean isPortrait() {
        return this.getWidth() < this.getHeight();
    }

    /**
     * Divides the longer side by JarEnv.sScreenHeight; a ratio above 0.9 picks the big landscape
     * drawables, and the background is redrawn for the new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = h > w ? h : w;
        double radio = width / JarEnv.sScreenHeight;
        if (radio > 0.9) {
            isFullScreenRatio = true;
        } else {
            isFullScreenRatio = false;
        }
        updateBackground();
    }

    /**
     * The view calls onInteractionStart when playback stops or pauses or a drag begins,
     * onInteractionEnd on a tap, a start or the end of a seek, and onPlaybackFinished from
     * hidePlayButton.
     */
    public interface IFloatingViewOperation {
        void onInteractionStart();

        void onInteractionEnd();

        void onPlaybackFinished();
    }
}
