/*
 * Plays one video inside a FrameLayout widget, drawing a MediaPlayer onto a ScaleTextureView, with
 * a cover image, a spinner and a play button layered above it. applyProperties fills videoInfo and
 * then either streams the URL through setupPlayer or, for "short" videos, downloads the file first
 * and calls setupPlayer from onLoadFinish. When the surface becomes available, playback starts on
 * its own on Wi-Fi or for short videos, and otherwise waits for a tap on the play button;
 * startPlay prepares asynchronously and onPrepared calls start. mCurrentState and
 * isInPlaybackState gate start, pause, seek and position reads, while events from EventController
 * pause or resume playback by visibility, page state, mute and network. A handler posts the
 * current position every second, and release on detach aborts loads, frees the player and clears
 * pending handler work.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.ads.legonative.LNManager;
import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.loader.ResourceLoader;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.views.CustomMediaController;
import com.tencent.ads.legonative.widget.views.ScaleTextureView;

import java.io.File;
import java.util.List;

/**
 * 视频播放Widget
 */
public class LNVideoView extends FrameLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener, LNWidget, ResourceLoader.LoadListener,
        CustomMediaController.MediaPlayerControl {

    private static final String TAG = LNVideoView.class.getSimpleName();

    /**
     * Zero means unset; getWidgetWidth and getWidgetHeight then fall back to the device size.
     */
    private int width, height;

    private String widgetId;

    private FrameLayout playerLay;
    private FrameLayout centerLay;

    private MediaPlayer mediaPlayer;
    private ScaleTextureView textureView;

    /**
     * Read from the player in onVideoSizeChanged and passed to the texture view swapped when the
     * video is rotated.
     */
    private int videoWidth, videoHeight;

    private ImageView videoCoverIv;

    private ImageView centerPlayIv;

    private ProgressBar centerProgressBar;

    private VideoInfo videoInfo = new VideoInfo();

    /**
     * Latest percent from bufferingUpdateListener, returned to the controller by
     * getBufferPercentage.
     */
    private int currentBufferPercentage;

    /**
     * Last network string carried by event 10005; it stays null until the first such event and is
     * compared with "wifi" in onPrepared and onEvent.
     */
    private String network;

    /** 状态 */
    private static final int STATE_ERROR = -1;
    /**
     * Transitions: IDLE at start and after releaseMediaPlayer, PREPARING from startPlay, PREPARED
     * in onPrepared, PLAYING and PAUSED from start and pause, PLAYBACK_COMPLETED in onCompletion,
     * and ERROR on a setup failure or onError.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** 当前状态 */
    private int mCurrentState = STATE_IDLE;

    /**
     * Starts from the LNManager default and is updated only by setMute while a player exists.
     */
    private boolean isMute;

    private boolean isPlayInWifi;// true表示在render start前网络是wifi

    /**
     * Set by every pause call and cleared by start; while true, the auto-resume paths for events
     * 30001, 10003 and 20002 do nothing.
     */
    private boolean isUserActionPause;// true表示用户点击了暂停

    /**
     * Set once the data source and listeners are configured without error; startPlay needs it
     * together with isSurfaceReady.
     */
    private boolean isPlayerReady;

    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private boolean isSurfaceReady;

    private CustomMediaController mediaController;

    /**
     * Set by event 20001 and cleared by 20002; while set, isShowInScreen reports false and mute
     * events are ignored.
     */
    private boolean isPagePause;

    /**
     * onPrepared subtracts this from the current time to fill videoInfo.videoLoad.
     */
    private long videoStartLoadTime;// 视频开始加载的时间

    /****************************LNVideoView BEGIN*******************************/

    public LNVideoView(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        // Non-short videos post event 31000 on attach, while short videos post it from
        // onLoadFinish once the download has finished.
        super.onAttachedToWindow();
        if (!videoInfo.isShortVideo()) {
            EventController.find(this).postEvent(EventMessage.makeEvent(31000, this));
        }
    }

    /**
     * centerLay is added after playerLay, so the cover, play button and spinner inside it draw
     * above the video texture.
     */
    private void init() {
        setBackgroundColor(Color.BLACK);
        widgetId = Utils.makeWidgetId(this);

        isMute = LNManager.isVideoDefaultMute();

        playerLay = new FrameLayout(getContext());
        addView(playerLay);

        centerLay = new FrameLayout(getContext());
        addView(centerLay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Release runs before the superclass detach, so loads are aborted and the player is freed
        // while the view is still attached.
        release();
        super.onDetachedFromWindow();
    }

    private void release() {
        ResourceLoader.getInstance().abortLoad(videoInfo.videoUrl, this);
        ResourceLoader.getInstance().abortLoad(videoInfo.videoCover, this);
        releaseMediaPlayer();
        // Passing null removes every pending message and runnable, which stops the one-second
        // position loop and any delayed resume from event 20002.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops, resets and releases the player, then nulls it and returns to IDLE, so a later start()
     * rebuilds the player; any Throwable is swallowed so the rest of release still runs.
     */
    private void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                mCurrentState = STATE_IDLE;
            }
        } catch (Throwable e) {
            // Do nothing
        }
    }

    /**
     * 处理属性设置
     */
    @Override
    public void applyProperties(List<LNProperty> properties) {
        // Unknown property names are ignored, and a repeated name overwrites the earlier value.
        for (LNProperty property : properties) {
            if ("videoUrl".equals(property.getName())) {
                videoInfo.videoUrl = property.getValueString();
            }
            if ("videoId".equals(property.getName())) {
                videoInfo.videoId = property.getValueString();
            } else if ("shouldRotate".equals(property.getName())) {
                videoInfo.shouldRoate = property.getValueBoolean();
            } else if ("videoType".equals(property.getName())) {
                videoInfo.videoType = property.getValueString();
            } else if ("videoCover".equals(property.getName())) {
                videoInfo.videoCover = property.getValueString();
            }
        }
        // Event 30010 is posted 200 ms later through a new Handler on the calling thread's looper
        // rather than through the handler field, so release does not cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventController.find(LNVideoView.this).postEvent(EventMessage.makeEvent(30010, videoInfo));
            }
        }, 200);
        Log.d(TAG, "video init: " + videoInfo);

        if (videoInfo.isShortVideo()) {// 短视频需要先下载视频
            // setupPlayer for short videos runs later in onLoadFinish with the local file path
            // that replaces videoUrl.
            ResourceLoader.getInstance().loadVideo(videoInfo.videoUrl, this);
        } else {
            setupPlayer(videoInfo.videoUrl);
        }
        // Marks the start of loading; onPrepared turns it into videoInfo.videoLoad.
        videoStartLoadTime = System.currentTimeMillis();
        // The spinner and cover stay visible until start() hides them.
        showCenterProgressBar();

        showCover();
    }

    // 初始化播放器
    private void setupPlayer(String url) {
        // The texture view, the player and the controller are each created only when null, so
        // repeated calls from onSurfaceTextureAvailable or start reuse what already exists.
        Log.d(TAG, "setupPlayer, url:" + url);
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "setupPlayer, url is empty!!!");
            return;
        }

        if (textureView == null) {
            textureView = new ScaleTextureView(getContext());
            textureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textureView.setOpaque(false);
            textureView.setSurfaceTextureListener(this);
            // The view is rotated 90 degrees and scaled by the swapped ratios so the rotated view
            // still fills the widget; for a 1080x600 widget, scaleX is 600/1080 ≈ 0.56 and scaleY
            // is 1080/600 = 1.8, giving 600x1080, which fills 1080x600 once turned.
            if (videoInfo.shouldRoate) {
                textureView.setRotation(90);
                textureView.setScaleX((float) getWidgetHeight() / getWidgetWidth());
                textureView.setScaleY((float) getWidgetWidth() / getWidgetHeight());
            }
            playerLay.addView(textureView);
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(url);
                // Short videos loop, so a downloaded clip restarts on its own instead of reaching
                // onCompletion.
                mediaPlayer.setLooping(videoInfo.isShortVideo());
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
                mediaPlayer.setOnErrorListener(this);
                setVideoMute(isMute);
                // Reached only when every setup call above succeeded; on failure the flag stays
                // false and startPlay returns early.
                isPlayerReady = true;

            } catch (Throwable e) {
                // The ERROR state keeps isInPlaybackState false, so start, pause and seekTo ignore
                // the player.
                mCurrentState = STATE_ERROR;
                Log.e(TAG, "startPlay failed url:" + url, e);
            }
        }

        if (mediaController == null) {
            mediaController = new CustomMediaController(getContext());
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(this);
        }
        // The controller stays hidden until start() shows it.
        mediaController.hide();
    }

    // 显示封面
    private void showCover() {
        // The cover is inserted at index 0 of centerLay so the play button and spinner draw above
        // it, and its image is requested only once, when the view is created; the bitmap arrives
        // in onLoadFinish.
        if (videoCoverIv == null) {
            videoCoverIv = new ImageView(getContext());
            videoCoverIv.setTag("Cover");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            videoCoverIv.setLayoutParams(params);
            videoCoverIv.setScaleType(ImageView.ScaleType.FIT_XY);
            centerLay.addView(videoCoverIv, 0);
            ResourceLoader.getInstance().loadImage(videoInfo.videoCover, this);
        }
        videoCoverIv.setVisibility(View.VISIBLE);
    }

    // 隐藏封面
    private void hideCover() {
        if (videoCoverIv != null) {
            videoCoverIv.setVisibility(View.GONE);
        }
    }

    // 显示播放按钮
    private void showCenterPlay() {
        // Swaps the spinner for the play button over the cover; a click reverses this and calls
        // startPlay, which prepares the player so onPrepared can start it.
        hideCenterProgressBar();

        showCover();// 显示封面

        if (centerPlayIv == null) {
            centerPlayIv = new ImageView(getContext());
            centerPlayIv.setTag("CenterPlay");
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            centerPlayIv.setLayoutParams(params);
            Drawable d = Utils.drawableFromAssets(getContext(), "images/ln_player_center_play.png", Utils.deviceDensity()/3.f);
            centerPlayIv.setImageDrawable(d);
            centerPlayIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCenterPlay();
                    showCenterProgressBar();
                    showCover();
                    startPlay();
                }
            });
            centerLay.addView(centerPlayIv);
        }
        centerPlayIv.setVisibility(View.VISIBLE);
    }

    private void hideCenterPlay() {
        if (centerPlayIv != null) {
            centerPlayIv.setVisibility(View.GONE);
        }
    }

    /**
     * On ACTION_UP while the play button is visible, a touch inside its bounds widened by 10 px on
     * each side clicks it and consumes the event; for a button at x=500 with width 100, touchX
     * must lie strictly between 490 and 610.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP: {
                if (centerPlayIv == null || centerPlayIv.getVisibility() != View.VISIBLE) {
                    return super.dispatchTouchEvent(event);
                } else if (touchX > centerPlayIv.getX() - 10 && touchX < centerPlayIv.getX() + centerPlayIv.getWidth() + 10
                        && touchY > centerPlayIv.getY() - 10 && touchY < centerPlayIv.getY() + centerPlayIv.getHeight() + 10) {
                    centerPlayIv.performClick();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // 显示等待圈圈
    private void showCenterProgressBar() {
        // A large indeterminate spinner, 60 dp square and centred, created once and then only
        // shown or hidden.
        if (centerProgressBar == null) {
            centerProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
            int size = (int)Utils.dpToPx(60);
            LayoutParams layoutParams = new LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER;
            centerProgressBar.setLayoutParams(layoutParams);
            centerLay.addView(centerProgressBar);
        }
        centerProgressBar.setVisibility(View.VISIBLE);
    }

    // 隐藏等待圈圈
    private void hideCenterProgressBar() {
        if (centerProgressBar != null) {
            centerProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Mutable record that is both the widget's configuration and the payload of events 30010 to
     * 30014, so receivers see runtime fields such as position and load time as they change.
     */
    public static class VideoInfo {
        public String videoId;

        public String videoType;

        public String videoCover;

        public String videoUrl;

        public boolean shouldRoate;

        /**
         * Filled as a side effect of getDuration.
         */
        public int videoDuration;

        /**
         * Stays -1 until the first position tick, and a reported position of 0 is also stored as
         * -1.
         */
        public int currentPosition = -1;

        public long videoLoad = -1;// 视频加载到能播放的时间（毫秒数）

        /**
         * Only the exact, case-sensitive string "short" counts; a null type gives false.
         */
        public boolean isShortVideo() {
            return "short".equals(videoType);
        }

        @Override
        public String toString() {
            return "{id:" + videoId
                    + ", type:" + videoType
                    + ", url:" + videoUrl
                    + ", url:" + videoUrl
                    + ", cover:" + videoCover
                    + ", shouldRoate:" + shouldRoate
                    + ", videoDuration:" + videoDuration
                    + ", currentPosition:" + currentPosition
                    + ", videoLoad:" + videoLoad
                    + " }";
        }
    }

    // 开始播放
    public void startPlay() {
        // Returns quietly until both the player and the surface are ready;
        // onSurfaceTextureAvailable calls this again once the surface exists.
        if (!isPlayerReady || !isSurfaceReady) {
            return;
        }

        // isPlayInWifi is cleared and then set again only when the Wi-Fi check succeeds. It is also
        // set in onSurfaceTextureAvailable after startPlay() has been called on Wi-Fi or for
        // a short video.
        isPlayInWifi = false;
        if (Utils.isWifiConnected(getContext())) {
            isPlayInWifi = true;
        }

        // A paused player that is visible resumes directly through start() without preparing
        // again.
        if (mCurrentState == STATE_PAUSED && isShowInScreen()) {
            start();

        } else {
            try {
                // Any exception from prepareAsync, such as one thrown when preparation isn't
                // allowed in the player's current state, is swallowed and mCurrentState is left as
                // it was.
                mediaPlayer.prepareAsync();
                mCurrentState = STATE_PREPARING;
            } catch (Throwable e) {
                // Do nothing
            }

        }
    }

    // 设置是否是静音
    private void setVideoMute(boolean mute) {
        // Applies the volume through setMute and mirrors the state on the controller when it
        // exists.
        Log.d(TAG, "setVideoMute -> mute:" + mute);
        setMute(mute);
        if (mediaController != null) {
            mediaController.setMute(mute);
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {

    }

    @Override
    public int getWidgetWidth() {
        return width == 0 ? Utils.deviceWidth() : width;
    }

    @Override
    public int getWidgetHeight() {
        return height == 0 ? Utils.deviceHeight() : height;
    }

    @Override
    public void setWidgetWidth(int widgetWidth) {
        this.width = widgetWidth;
    }

    @Override
    public void setWidgetHeight(int widgetHeight) {
        this.height = widgetHeight;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    @Override
    public boolean interceptProperty(String property) {
        return false;
    }

    /****************************LNVideoView END*******************************/

    /****************************MediaPlayer BEGIN***************************/

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The state is set to completed first, so isInPlaybackState holds and the seekTo(0) below
        // moves back to the start.
        Log.d(TAG, "onCompletion");
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        seekTo(0);
        // The controller is shown with timeout 0 from a runnable posted to the current looper, so
        // it stays visible after completion.
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                mediaController.setEnabled(true);
                mediaController.show(0);// 显示的永久性
            }
        });

        EventController.find(this).postEvent(EventMessage.makeEvent(30013, videoInfo));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        // After onError or a release the player is null, so it is rebuilt here before the new
        // surface is attached.
        if (mediaPlayer == null) {
            setupPlayer(videoInfo.videoUrl);
        }
        // A new Surface wraps the texture every time this callback runs.
        mediaPlayer.setSurface(new Surface(surface));
        isSurfaceReady = true;

        if (isInPlaybackState()) {
            // 已处于播放状态，无需处理

        } else if (Utils.isWifiConnected(getContext()) || isShortVideo()) {
            setVideoMute(isMute);
            startPlay();
            isPlayInWifi = true;

        } else {
            if (!isPlaying()) {
                // Unmuting first means a tap on the play button starts playback with sound.
                setVideoMute(false);// 移动网络，解除静音并显示播放按钮
                showCenterPlay();
            }
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // Losing the surface pauses as a non-user pause, so later visibility events can resume it;
        // returning false tells TextureView not to release the SurfaceTexture itself.
        isSurfaceReady = false;
        if (isPlaying()) {
            pause(false);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Load time example: loading began at 1000 ms and preparing finished at 3500 ms, so
        // videoLoad is 2500.
        Log.d(TAG, "onPrepared");
        mCurrentState = STATE_PREPARED;

        videoInfo.videoLoad = System.currentTimeMillis() - videoStartLoadTime;

        // A non-short video started on Wi-Fi is paused as a user pause, so auto-resume is blocked,
        // when the last reported network isn't "wifi"; the play button then restarts it.
        if (isPlayInWifi && !"wifi".equals(network) && !videoInfo.isShortVideo()) {// 网络切换到非wifi，暂停并显示播放按钮，点击后才开始播放
            pause(true);
            showCenterPlay();
        } else {
            hideCenterProgressBar();
            // The video starts even when off screen and is paused right away, leaving it prepared
            // for the visibility events to resume.
            start();
            if (!isShowInScreen()) {
                pause(false);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Dimensions come from the player rather than the callback arguments, and width and height
        // are swapped for rotated videos to match the 90-degree texture view.
        videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = mediaPlayer.getVideoWidth();
        if (videoInfo.shouldRoate) {
            textureView.updateTextureViewSize(1, videoHeight, videoWidth);
        } else {
            textureView.updateTextureViewSize(1, videoWidth, videoHeight);
        }
    }

    // 缓冲更新
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Log.d(TAG, "onBufferingUpdate: " + percent);
            currentBufferPercentage = percent;
        }
    };

    @Override
    public void onLoadStart(String url) {
        Log.d(TAG, "onLoadStart:" + url);
    }

    @Override
    public void onLoadFinish(String url, Object obj) {
        Log.d(TAG, "onLoadFinish:" + url);

        if (obj instanceof File) {
            videoInfo.videoUrl = ((File) obj).getPath();
            setupPlayer(videoInfo.videoUrl);
            EventController.find(this).postEvent(EventMessage.makeEvent(31000, this));

        } else if (obj instanceof Bitmap){
            Bitmap bitmap = (Bitmap) obj;
            if (videoInfo.shouldRoate) {
                // A rotated video also gets a rotated cover so both share the same orientation.
                bitmap = adjustCoverRotation(bitmap);
            }
            if (videoCoverIv != null) {
                videoCoverIv.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onLoadFailed(String url, String errorMsg) {
        Log.w(TAG, "onLoadFailed:" + url);
        EventController.find(this).postEvent(EventMessage.makeEvent(31001, this));
    }

    /**
     * Rotates 90 degrees about the centre with filtering, so a 640x360 cover becomes 360x640; any
     * failure returns null.
     */
    private Bitmap adjustCoverRotation(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setRotate(90, bitmap.getWidth()/2f, bitmap.getHeight()/2f);
        try {
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return rotatedBitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w(TAG, "onError: " + what + "," + extra);
        mCurrentState = STATE_ERROR;
        releaseMediaPlayer();
        return false;
    }

    /****************************MediaPlayer END***************************/


    /****************************LNWidget BEGIN*********************************/

    @Override
    public boolean onEvent(EventMessage message) {
        // Events are ignored until setupPlayer has created both the player and the controller, and
        // every branch returns false.
        if (mediaPlayer == null || mediaController == null) {
            return false;
        }

        // Event 30001 resumes a paused video that is visible and pauses it when it isn't, unless
        // the user paused it or a non-short video has finished.
        if (message.getId() == 30001) {
            if (isUserActionPause) {
                return false;
            }
            if (mCurrentState == STATE_PLAYBACK_COMPLETED && !isShortVideo()) {// 已播放完
                return false;
            }

            if (isShowInScreen()) {
                if (mCurrentState == STATE_PAUSED) {
                    start();
                }
            } else {
                pause(false);
            }

        } else if (message.getId() == 10003) {
            if (isUserActionPause) {
                return false;
            }
            if (isShowInScreen() &&
                    mCurrentState == STATE_PAUSED) {
                start();
            }
        } else if (message.getId() == 10002) {
            if (mCurrentState == STATE_PLAYING) {
                pause(false);
            }
        } else if (message.getId() == 20001) {
            isPagePause = true;
            if (mCurrentState == STATE_PLAYING) {
                pause(false);
            }
        } else if (message.getId() == 20002) {
            isPagePause = false;
            if (isShowInScreen() && mCurrentState == STATE_PAUSED && !isUserActionPause) {
                // The restart after a page resume is delayed by one second. The pending runnable
                // is posted on handler, so release() cancels it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                }, 1000); // 延迟1s再开始播放
            }
        } else if (message.getId() == 10004) {
            if (message.getMessage() instanceof Integer && !isPagePause) {
                setVideoMute(((int)message.getMessage() == 0));
            }
        } else if (message.getId() == 10005) {
            // Applies the same Wi-Fi rule as onPrepared while playback is under way.
            if (message.getMessage() instanceof String) {
                network = (String) message.getMessage();
                if (isPlayInWifi && !"wifi".equals(network) && !videoInfo.isShortVideo()) {// 播放过程中网络切换到非wifi，先暂停
                    pause(true);
                    showCenterPlay();
                }
            }
        }
        return false;
    }

    // 中心点在屏幕内即视为可见
    private boolean isShowInScreen() {
        // An unmeasured view or a paused page counts as not visible.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }

        if (isPagePause) {
            return false;
        }
        Rect rect = new Rect();
        int []location = new int[2];
        getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + getWidth();
        rect.bottom = rect.top + getHeight();

        // Example: a view 1080x600 with its top at -250 has centerY 50, so it counts as visible;
        // with its top at -350, centerY is -50 and it doesn't.
        int centerX = rect.left + getWidth()/2;
        int centerY = rect.top + getHeight()/2;
        int deviceWidth = Utils.deviceWidth();
        int deviceHeight = Utils.deviceHeight();

        Log.d(TAG, "isShowInScreen - centerX:" + centerX + " centerY:" + centerY + " deviceWidth:" + deviceWidth + " deviceHeight:" + deviceHeight);

        if (centerX >= 0 && centerY >= 0 && centerX <= deviceWidth && centerY <= deviceHeight) {
            return true;
        }
        return false;
    }

    /****************************LNWidget END*******************************/

    /****************************MediaController.MediaPlayerControl BEGIN*******************************/

    @Override
    public void start() {
        Log.d(TAG, "start");
        // Any explicit start clears the user-pause flag, so auto-resume is allowed again.
        isUserActionPause = false;
        // PLAYBACK_COMPLETED counts as a playback state, so a finished video replays from the
        // position onCompletion sought to.
        if (isInPlaybackState() && mCurrentState != STATE_PLAYING) {
            hideCenterProgressBar();
            hideCenterPlay();
            hideCover();

            mCurrentState = STATE_PLAYING;
            mediaPlayer.start();

            EventController.find(this).postEvent(EventMessage.makeEvent(30011, videoInfo));

            mediaController.setEnabled(true);
            mediaController.show();
            // Triggers the position loop in handler, which then schedules itself every second.
            handler.sendEmptyMessage(0);

        } else if (mCurrentState == STATE_IDLE) { // 播放器已释放时重新创建
            if (mediaPlayer == null) {
                setupPlayer(videoInfo.videoUrl);
                try {
                    mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
                } catch (Throwable e) {
                    // getSurfaceTexture may not be available yet; the failure is only logged, and
                    // startPlay still returns early unless isSurfaceReady is true.
                    Log.e(TAG, "start fail: setSurface fail", e);
                }
            }
            startPlay();

        }
    }

    /**
     * Each message posts event 30014 with the current position while in a playback state, then
     * schedules the next tick one second later in every case, so the loop runs until release
     * removes the messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isInPlaybackState() && mediaPlayer != null) {
                int currPosition = mediaPlayer.getCurrentPosition();
                if (currPosition == 0) {
                    currPosition = -1;
                }
                videoInfo.currentPosition = currPosition;
                EventController.find(LNVideoView.this).postEvent(EventMessage.makeEvent(30014, videoInfo));
            }
            handler.sendEmptyMessageDelayed(0, 1000);// 1s更新一次
        }
    };

    @Override
    public void pause(boolean isUserActionPause) {
        Log.d(TAG, "pause - userAction:" + isUserActionPause);
        // The flag is recorded even when no state change follows, so a user pause still blocks
        // auto-resume.
        this.isUserActionPause = isUserActionPause;
        if (isInPlaybackState() && mCurrentState != STATE_PAUSED) {
            mCurrentState = STATE_PAUSED;
            mediaPlayer.pause();
            EventController.find(this).postEvent(EventMessage.makeEvent(30012, videoInfo));
        }
    }

    @Override
    public int getDuration() {
        // Outside a playback state this returns -1 and leaves videoInfo.videoDuration unchanged.
        if (isInPlaybackState()) {
            int duration = mediaPlayer.getDuration();
            videoInfo.videoDuration = duration;
            return duration;
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        // A real position of 0 is reported as -1, while a call outside a playback state returns 0.
        if (isInPlaybackState()) {
            int position = mediaPlayer.getCurrentPosition();
            if (position == 0) {
                position = -1;
            }
            return position;
        }
        return 0;
    }

    @Override
    public void seekTo(int i) {
        // Seeks outside a playback state are dropped.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(i);
        }
    }

    @Override
    public boolean isPlaying() {
        return (isInPlaybackState() && mediaPlayer.isPlaying());
    }

    @Override
    public int getBufferPercentage() {
        return currentBufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isShortVideo() {
        return videoInfo.isShortVideo();
    }

    @Override
    public void closePlayer() {
        release();
    }

    @Override
    public void setMute(boolean isM) {
        // With no player, neither the volume nor isMute changes, so a mute request made before
        // setupPlayer is lost.
        if (mediaPlayer != null) {
            Log.d(TAG, "setMute -> isMute:" + isM);
            if (isM) {
                mediaPlayer.setVolume(0.f, 0.f);
            } else {
                mediaPlayer.setVolume(1.f, 1.f);
            }
            this.isMute = isM;
        }
    }

    /****************************MediaController.MediaPlayerControl END*******************************/
}
