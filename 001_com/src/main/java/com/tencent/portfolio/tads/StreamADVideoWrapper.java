/*
 * Plays a video ad inside a list row, with a cover image, a play button and playback controls. A
 * cover tap checks the network and asks adUtil for the video item by vid. Its callback posts
 * message 2000 to a main-looper handler, which moves playStatus from UNDEFINED to INIT and adds a
 * TextureView. When that view's surface is available, one MediaPlayer is created and prepared on
 * the current entry of urlList. onPrepared starts playback and schedules the seek-bar updates and
 * the hiding of the controls. The playStatus field is shared by the click handlers, the handler
 * messages and the player callbacks, and it decides what togglePlayback does. On a player error
 * with network, the next address in urlList is tried. Fullscreen moves the video container into a
 * PopupWindow and later puts it back in the row.
 */
package com.tencent.portfolio.tads;

import android.app.Activity;
import com.tencent.tads.main.ITadOrder;
import android.view.LayoutInflater;
import android.os.Looper;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;
import com.tencent.tads.main.IAdUtil.VideoUrlCallback;
import com.tencent.tads.main.IAdVideoItem;
import com.tencent.tads.main.SLog;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * 信息流微视频广告
 */
@SuppressWarnings("deprecation")
public class StreamADVideoWrapper extends BaseStreamADWrapper implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        TextureView.SurfaceTextureListener,
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Log tag for every SLog call in this class.
     */
    private static final String TAG = "StreamADVideoWrapper";

    /**
     * Delay in milliseconds before message 2004 is posted after a tap on the video frame.
     */
    private final static int TIME_MOVE_DETAIL = 100;
    /**
     * The controls hide 5000 ms after they are shown; scheduleControlsHide restarts this wait on
     * each call.
     */
    private final static int TIME_HIDE_CONTROL_LAYOUT = 5000;

    private ViewGroup parentView;
    private FrameLayout videoContainer;
    private FrameLayout videoFrame;
    private RelativeLayout coverLayout;
    private LinearLayout controlLayout;
    private SeekBar seekBar;
    private TextView durationText;
    private ImageButton playButton;
    private TextView replayText;
    private ImageView playPauseIcon;
    private TextView titleText;
    private ImageView volumeIcon;
    private ImageView fullscreenIcon;
    private ImageView coverImage;
    private TextView fullscreenTitle;
    private SeekBar bottomSeekBar;
    private ProgressBar loadingBar;
    /**
     * Row-mode size of the video in pixels, computed in a() and reused for the TextureView and for
     * re-adding the container after fullscreen.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Wraps the TextureView's SurfaceTexture; it is released and set to null in
     * onSurfaceTextureDestroyed, and a new one is made in onSurfaceTextureAvailable.
     */
    private Surface surface;
    private TextureView textureView;
    /**
     * Drives togglePlayback. UNDEFINED before any video item, INIT while the surface and player
     * are being set up, PLAYING after onPrepared, PAUSED after a pause or a replay, FINISH after
     * onCompletion.
     */
    private PLAY_STATUS playStatus;
    private MediaPlayer mediaPlayer;
    /**
     * True from the moment a cover tap starts loading, so further taps while the status is still
     * UNDEFINED do not start a second request; cleared on every failure path.
     */
    private boolean playRequested;
    /**
     * Set only by onPrepared, and cleared before each prepareAsync and on errors; it gates the
     * position loop and buffering updates, which read the player's position and duration.
     */
    private boolean prepared;
    /**
     * Read by toggleVolume before it is flipped: when false the next toggle mutes, when true it
     * restores full volume. Because onPrepared toggles once from false, playback starts muted with
     * this flag true.
     */
    private boolean volumeOn;
    /**
     * Index in urlList of the address being tried; onError advances it, and
     * onSurfaceTextureAvailable wraps it back to 0 once it runs past the end.
     */
    private int urlIndex;
    private ArrayList<String> urlList;
    /**
     * Stays true until ImageLoader.load returns a bitmap directly; after that loadCover only makes
     * the cover visible again.
     */
    private boolean coverPending;
    private boolean controlsVisible;
    private boolean fullscreenActive;
    /**
     * Display height read when the row is made; used as the width of the landscape popup and of
     * the TextureView in fullscreen.
     */
    private int fullscreenWidth;
    private PopupWindow fullscreenPopup;
    /**
     * System UI visibility of the container before fullscreen, restored by exitFullscreen.
     */
    private int savedSystemUiVisibility;

    /**
     * Runs on the main looper, so player and callback results reach the views on the UI thread
     * through onHandlerMessage.
     */
    Handler handler;

    /**
     * Set by the VideoUrlCallback in startPlayFromCover; the TextureView is only added once it is
     * non-null.
     */
    IAdVideoItem videoItem;

    /**
     * Passes a null context and skips the setup the public constructor does, leaving handler and
     * playStatus unset.
     */
    protected StreamADVideoWrapper() {
        super(null);
    }

    public StreamADVideoWrapper(Context context) {
        super(context);
        // UNDEFINED is the only status from which a cover tap starts loading the video item.
        playStatus = PLAY_STATUS.UNDEFINED;
        coverPending = true;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onHandlerMessage(msg.what);
                // Returning true marks every message as consumed here.
                return true;
            }
        });
    }

    /**
     * The messages the player posts to itself: 2000 the video item arrived (startPlayFromCover),
     * so the texture view is made and the player prepared on it (the INIT step); 2001 the seek
     * bars follow the playing position, again every second while it plays; 2003 the controls hide
     * again (scheduleControlsHide).
     */
    private void onHandlerMessage(int what) {
        switch (what) {
            case 2000:
                // The status check stops a repeated 2000 from adding a second TextureView once
                // setup has begun.
                if (videoItem != null && playStatus == PLAY_STATUS.UNDEFINED) {
                    playStatus = PLAY_STATUS.INIT;
                    togglePlayback();
                }
                break;
            case 2001:
                // getCurrentPosition is only read on a prepared player; an unprepared one leaves
                // the seek bars unchanged.
                if (mediaPlayer != null && prepared) {
                    int position = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(position);
                    bottomSeekBar.setProgress(position);
                    // The one-second loop keeps rescheduling itself only while playing; pausing or
                    // finishing ends it, and resuming in togglePlayback starts it again with delay
                    // 0.
                    if (playStatus == PLAY_STATUS.PLAYING) {
                        schedulePositionUpdate(1000);
                    }
                }
                break;
            case 2003:
                // Hides the controls only if they are still shown, so a tap that already hid them
                // is not undone.
                if (controlsVisible) {
                    toggleControls();
                }
                break;
            default:
                break;
        }
    }

    /** Makes the video ad's row view in the list and finds its views. */
    public View a(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.stream_ad_video_layout, parent, false);
        titleView = (TextView) view.findViewById(R.id.ad_title);
        tagView = (TextView) view.findViewById(R.id.ad_tag);
        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        parentView = (ViewGroup) view.findViewById(R.id.stream_ad_video_parent);
        videoContainer = (FrameLayout) view.findViewById(R.id.stream_ad_video_container);
        videoFrame = (FrameLayout) view.findViewById(R.id.stream_ad_video_frame);
        coverLayout = (RelativeLayout) view.findViewById(R.id.stream_ad_video_cover_layout);
        coverImage = (ImageView) view.findViewById(R.id.stream_ad_video_cover);
        playButton = (ImageButton) view.findViewById(R.id.stream_ad_video_play);
        replayText = (TextView) view.findViewById(R.id.stream_ad_video_replay_text);
        loadingBar = (ProgressBar) view.findViewById(R.id.stream_ad_video_loading);
        fullscreenTitle = (TextView) view.findViewById(R.id.stream_ad_video_fullscreen_title);
        controlLayout = (LinearLayout) view.findViewById(R.id.stream_ad_video_controls);
        playPauseIcon = (ImageView) view.findViewById(R.id.stream_ad_video_play_pause);
        seekBar = (SeekBar) view.findViewById(R.id.stream_ad_video_seek);
        durationText = (TextView) view.findViewById(R.id.stream_ad_video_duration);
        volumeIcon = (ImageView) view.findViewById(R.id.stream_ad_video_volume);
        fullscreenIcon = (ImageView) view.findViewById(R.id.stream_ad_video_fullscreen);
        bottomSeekBar = (SeekBar) view.findViewById(R.id.stream_ad_video_bottom_seek);
        titleText = (TextView) view.findViewById(R.id.stream_ad_video_title);

        // The video is as wide as the row and 16:9; fullscreen turns it to the screen's long side.
        videoWidth = adUtil.getSwidth() - 2 * adUtil.dip2px(10);
        // Example: a screen width of 1080 and dip2px(10) of 30 give 1080 - 60 = 1020 wide and 1020
        // * 9 / 16 = 573 high, the fraction dropped by integer division.
        videoHeight = videoWidth * 9 / 16;
        // Read before any switch to landscape, this is the screen's long side when the row is
        // shown in portrait, which the popup uses as its width.
        fullscreenWidth = context.getResources().getDisplayMetrics().heightPixels;
        videoContainer.setLayoutParams(new FrameLayout.LayoutParams(videoWidth, videoHeight));

        // Each clickable view gets a VIEW_TAG so onClick can tell them apart; views without one
        // are ignored there.
        view.setTag(VIEW_TAG.CONTAINER);
        view.setOnClickListener(this);
        playButton.setTag(VIEW_TAG.COVER_PLAY);
        playButton.setOnClickListener(this);
        videoFrame.setTag(VIEW_TAG.VIDEO_VIEW);
        videoFrame.setOnClickListener(this);
        playPauseIcon.setTag(VIEW_TAG.PLAY_PAUSE);
        playPauseIcon.setOnClickListener(this);
        volumeIcon.setTag(VIEW_TAG.VOLUME);
        volumeIcon.setOnClickListener(this);
        fullscreenIcon.setTag(VIEW_TAG.FULLSCREEN);
        fullscreenIcon.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // The bottom bar only mirrors progress while the controls are hidden; only the top seekBar
        // takes user seeks.
        bottomSeekBar.setEnabled(false);
        return view;
    }

    /** Shows the order in the row made by a(inflater, parent): title, tag, close button and the cover. */
    public void bindOrder(ITadOrder order) {
        // Does nothing until a() has found the views, since coverImage is still null before that.
        if (order != null && coverImage != null) {
            this.order = order;
            bindData();
            // Falls back to a fixed sponsor label when ADUtil.isLegalADString rejects the nav
            // title.
            String navTitle = ADUtil.isLegalADString(order.getNavTitle()) ? order.getNavTitle() : "赞助商提供";
            titleText.setText(navTitle);
            loadCover();
        }
    }

    /** The ad is closed from the list: a playing video pauses, and its pending updates stop. */
    public void c() {
        // Going through togglePlayback marks the status PAUSED and shows the play button, so a
        // later tap resumes from the same spot.
        if (playStatus == PLAY_STATUS.PLAYING) {
            togglePlayback();
        }
        // A null token removes every pending message: a queued 2000 setup step, the 2001 position
        // loop and the 2003 hide.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadCover() {
        // A cover already loaded is only shown again, for example when onError returns to the
        // cover.
        if (!coverPending) {
            coverImage.setVisibility(View.VISIBLE);
            return;
        }
        // With an empty cover address nothing is loaded and coverPending stays true.
        if (!TextUtils.isEmpty(order.getResourceUrl0())) {
            Bitmap cover = ImageLoader.load(order.getResourceUrl0(), coverImage,
                    new ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap result, ImageView img, String picUrl) {
                            if (null == result)
                                return;
                            if (null != img)
                                img.setImageBitmap(result);
                        }
                    }
                    , true, true, false);
            // Only a bitmap returned directly marks the cover as loaded. One delivered later
            // through completeGetImage is drawn but leaves coverPending true, so the next
            // loadCover loads it again.
            if (cover != null) {
                coverImage.setImageBitmap(cover);
                coverPending = false;
            }
        }
    }

    private void scheduleControlsHide() {
        // Removing the pending 2003 first means the 5 s count starts again from the latest call,
        // not the earliest.
        handler.removeMessages(2003);
        handler.sendEmptyMessageDelayed(2003, TIME_HIDE_CONTROL_LAYOUT);
    }

    private void togglePlayback() {
        switch (playStatus) {
            // INIT only adds the TextureView; playback begins once its surface is available and
            // the player is prepared. The status stays INIT until onPrepared sets PLAYING.
            case INIT:
                if (videoItem != null) {
                    coverLayout.setVisibility(View.VISIBLE);
                    textureView = new TextureView(context);
                    textureView.setSurfaceTextureListener(this);
                    videoFrame.addView(textureView, new FrameLayout.LayoutParams(videoWidth, videoHeight));
                }
                break;
            case PLAYING:
                playStatus = PLAY_STATUS.PAUSED;
                playPauseIcon.setBackgroundResource(R.drawable.video_play_icon);
                // The player exists here because the status only becomes PLAYING in onPrepared.
                mediaPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
                break;
            case PAUSED:
                playButton.setVisibility(View.GONE);
                playStatus = PLAY_STATUS.PLAYING;
                playPauseIcon.setBackgroundResource(R.drawable.video_pause_icon);
                mediaPlayer.start();
                // Restarts the position loop that stopped while paused, updating the bars at once.
                schedulePositionUpdate(0);
                break;
            // Replay: the status is set to PAUSED and the method calls itself, so the PAUSED
            // branch restarts the player, which onCompletion already sought back to 0. The same
            // start ping as onPrepared is sent, and the cover and replay views are hidden.
            case FINISH:
                playStatus = PLAY_STATUS.PAUSED;
                playButton.setImageResource(R.drawable.video_replay_icon);
                coverImage.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                replayText.setVisibility(View.GONE);
                coverLayout.setVisibility(View.VISIBLE);
                adUtil.doMindPing(order.getOid(), "10243");
                togglePlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Mutes or unmutes both channels and swaps the icon, using volumeOn as the state before the
     * flip.
     */
    private void toggleVolume() {
        if (volumeOn) {
            volumeIcon.setBackgroundResource(R.drawable.video_valume_icon);
            mediaPlayer.setVolume(1f, 1f);
        } else {
            volumeIcon.setBackgroundResource(R.drawable.video_valumesilent_icon);
            mediaPlayer.setVolume(0f, 0f);
        }
        volumeOn = !volumeOn;
    }

    private void toggleFullscreen() {
        // The flag is flipped first. Entering fullscreen builds the popup here; leaving only
        // dismisses the popup, and its listener then runs exitFullscreen.
        fullscreenActive = !fullscreenActive;
        if (fullscreenActive) {
            savedSystemUiVisibility = videoContainer.getSystemUiVisibility();
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // A view can only have one parent, so the container leaves the row before the popup
            // takes it. Detaching it also destroys the TextureView's surface, and
            // onSurfaceTextureAvailable runs again with fullscreenActive true.
            parentView.removeView(videoContainer);
            android.view.WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
            attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(attrs);
            ((Activity) context).getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // Landscape size: the screen's long side wide and the portrait width high. The popup
            // is focusable and has a background, so a back press can dismiss it and reach
            // exitFullscreen.
            fullscreenPopup = new PopupWindow(videoContainer, fullscreenWidth, adUtil.getSwidth(), true);
            fullscreenPopup.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.black));
            View view = ((Activity) context).getWindow().getDecorView();
            fullscreenPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            fullscreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    exitFullscreen();
                }
            });

            fullscreenIcon.setBackgroundResource(R.drawable.video_shrink_icon);
            titleText.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            fullscreenTitle.setVisibility(View.VISIBLE);
            // Hides the navigation bar while the video fills the screen.
            int visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            videoContainer.setSystemUiVisibility(visibility);
        } else if (fullscreenPopup.isShowing()) {
            fullscreenPopup.dismiss();
        }
    }

    /**
     * Runs from the popup's dismiss listener, whether the dismiss came from the shrink icon or
     * from elsewhere, so the flag is reset here as well. It undoes the orientation, window flags,
     * layout and titles set on entering fullscreen.
     */
    final void exitFullscreen() {
        fullscreenActive = false;
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        android.view.WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
        attrs.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) context).getWindow().setAttributes(attrs);
        ((Activity) context).getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // addView without an index appends the container as the last child of parentView at its
        // row size.
        parentView.addView(videoContainer, new ViewGroup.LayoutParams(videoWidth, videoHeight));
        fullscreenIcon.setBackgroundResource(R.drawable.video_enlarge_icon);
        titleText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        fullscreenTitle.setVisibility(View.GONE);

        videoContainer.setSystemUiVisibility(savedSystemUiVisibility);
    }

    /**
     * Example: 125000 ms gives s = 125, m = 2 and s = 5, so "02:05". A negative input such as
     * -1000 is clamped to "00:00". Minutes are not capped, so one hour reads "60:00".
     */
    private String formatTime(long ms) {
        long s = ms / 1000;
        long m = s / 60;
        s = s % 60;
        if (m < 0) {
            m = 0;
        }
        if (s < 0) {
            s = 0;
        }
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        return formatter.format("%02d:%02d", m, s).toString();
    }

    private void schedulePositionUpdate(long delay) {
        // A negative delay schedules nothing; removing the pending 2001 first keeps a single
        // position loop running.
        if (delay >= 0) {
            handler.removeMessages(2001);
            Message msg = handler.obtainMessage(2001);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * The full control bar and the thin bottom seek bar are shown in turn; showing the controls
     * also queues their hiding.
     */
    private void toggleControls() {
        if (controlsVisible) {
            controlLayout.setVisibility(View.GONE);
            bottomSeekBar.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.VISIBLE);
            bottomSeekBar.setVisibility(View.GONE);
            scheduleControlsHide();
        }
        controlsVisible = !controlsVisible;
    }

    private void startPlayFromCover() {
        SLog.d(TAG, "clickPlayInCover");
        // 检测网络
        if (!TadUtil.isNetworkAvaiable()) {
            Toast.makeText(this.context, "无法连接到网络\n请稍后再试", Toast.LENGTH_SHORT).show();
            playRequested = false;
            return;
        }

        // Set before the asynchronous lookup so repeated cover taps are ignored while it runs.
        playRequested = true;

        playButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        try {
            // Without a vid the button and loading bar go back to their idle state.
            if (TextUtils.isEmpty(order.getPlayVid())) {
                playRequested = false;
                playButton.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                return;
            }
            adUtil.getVideoItemByVid(order.getPlayVid(), new VideoUrlCallback() {
                @Override
                public void onSuccess(IAdVideoItem videoItem) {
                    // The view work is not done in the callback; message 2000 moves it to the main
                    // looper, whatever thread the callback runs on.
                    StreamADVideoWrapper.this.videoItem = videoItem;
                    // Removing a queued 2000 first means only one setup message is pending.
                    handler.removeMessages(2000);
                    handler.sendEmptyMessage(2000);
                }
            });
        } catch (Throwable e) {
            playRequested = false;
            SLog.d(TAG, e.toString());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger lifts; the progress is in milliseconds because the bar's max
        // is the duration.
        int seek = seekBar.getProgress();
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seek);
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; nothing happens when a drag starts.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Required by the listener; the position loop moves the bars, and seeking waits for
     * onStopTrackingTouch.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onClick(View v) {
        Object vtag;
        // Only views tagged with a VIEW_TAG in a() are handled.
        if (null != v.getTag() && v.getTag() instanceof VIEW_TAG) {
            vtag = v.getTag();
        } else {
            return;
        }
        switch ((VIEW_TAG) vtag) {
            case CONTAINER:
                openAd();
                break;
            case VIDEO_VIEW:
                // A tap on the video shows or hides the controls and replaces any pending 2004
                // with one due after 100 ms.
                toggleControls();
                handler.removeMessages(2004);
                handler.sendEmptyMessageDelayed(2004, TIME_MOVE_DETAIL);
                break;
            case PLAY_PAUSE:
                togglePlayback();
                break;
            case VOLUME:
                toggleVolume();
                break;
            case FULLSCREEN:
                toggleFullscreen();
                break;
            case COVER_PLAY:
                // The first tap on the cover button starts loading the video. Once the status has
                // left UNDEFINED, the same button pauses, resumes or replays through
                // togglePlayback.
                if (playStatus == PLAY_STATUS.UNDEFINED) {
                    if (!playRequested) {
                        startPlayFromCover();
                    }
                } else {
                    togglePlayback();
                }
                break;
            case COVER_DETAIL:
                openAd();
                break;
            case DETAIL:
                openAd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        SLog.d(TAG, "onPrepared");

        // Marks the player ready for the position loop and for buffering updates.
        prepared = true;
        adUtil.doMindPing(order.getOid(), "10243");
        loadingBar.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        mp.start();
        playStatus = PLAY_STATUS.PLAYING;
        playPauseIcon.setBackgroundResource(R.drawable.video_pause_icon);
        // volumeOn is false before the first prepare, so this call mutes playback and sets it to
        // true.
        toggleVolume();
        // Both bars use the duration in milliseconds as max, so progress values are positions in
        // ms. Example: 125000 gives the label "02:05".
        seekBar.setMax(mp.getDuration());
        bottomSeekBar.setMax(mp.getDuration());
        String duration = formatTime(mp.getDuration());
        durationText.setText(duration);
        fullscreenTitle.setText(duration);
        schedulePositionUpdate(0);
        scheduleControlsHide();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (prepared) {
            // Example: a 60000 ms video at 25 percent shows 60000 * 25 / 100 = 15000 ms buffered.
            // The int product stays in range while the duration is under 21474836 ms.
            int buffered = mp.getDuration() * percent / 100;
            seekBar.setSecondaryProgress(buffered);
            bottomSeekBar.setSecondaryProgress(buffered);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SLog.d(TAG, "onCompletion");

        // Only a video that was playing moves to FINISH. A completion after onError returns false
        // finds UNDEFINED and is ignored, and the position loop stops because the status left
        // PLAYING.
        if (playStatus == PLAY_STATUS.PLAYING) {
            playStatus = PLAY_STATUS.FINISH;
            coverImage.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            replayText.setVisibility(View.VISIBLE);
            coverLayout.setVisibility(View.INVISIBLE);
            playButton.setImageResource(R.drawable.stream_play_icon);
            // Seeking to 0 here lets the replay in togglePlayback start from the beginning.
            mediaPlayer.seekTo(0);
            adUtil.doMindPing(order.getOid(), "10244");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SLog.d(TAG, "onError: what: " + what + ", extra: " + extra);

        // Stops the position loop and buffering updates until a new prepare completes.
        prepared = false;
        boolean needShowCover = false;
        // Without network the ad goes back to its cover and UNDEFINED status, so the next tap runs
        // startPlayFromCover again. The player and TextureView are kept.
        if (!TadUtil.isNetworkAvaiable()) {
            Toast.makeText(this.context, "视频播放错误，请稍后再试", Toast.LENGTH_SHORT).show();
            playRequested = false;
            playStatus = PLAY_STATUS.UNDEFINED;
            playButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            loadCover();
            return false;
        }
        // 依次尝试播放地址列表中的下一个地址
        try {
            // Fallback walks urlList in order from the address after urlIndex. Returning true marks
            // the error as handled while the next address prepares; once the list is used up, or
            // setDataSource throws, false is returned.
            if (urlList == null) {
                return false;
            }
            // Example: with three addresses and urlIndex 0, errors try indexes 1 and 2; the third
            // error reaches 3, which is not below the size, and false is returned.
            urlIndex++;
            if (urlIndex < urlList.size()) {
                String playUrl = urlList.get(urlIndex);
                SLog.d(TAG, "urlIndex: " + urlIndex + ", playUrl: " + playUrl);
                mp.reset();
                mp.setSurface(surface);
                mp.setDataSource(playUrl);
                prepared = false;
                mp.prepareAsync();
                return true;
            }
        } catch (Throwable e) {
            playRequested = false;
            SLog.d(TAG, e.toString());
        }
        return needShowCover;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Info events are not handled; returning false reports that to the player.
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        SLog.d(TAG, "onSurfaceTextureAvailable");
        // Sizes the new view to the popup in fullscreen, or to the row otherwise.
        if (fullscreenActive) {
            textureView.setLayoutParams(new FrameLayout.LayoutParams(fullscreenWidth, adUtil.getSwidth()));
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            textureView.setLayoutParams(params);
        }

        // A fresh Surface is made for each new SurfaceTexture, since the previous one was released
        // when its texture was destroyed.
        surface = new Surface(surfaceTexture);
        // The player is created and given its listeners only once; a later surface is attached
        // through setSurface. A prepared player keeps playing on it (e.g. after switching to
        // fullscreen); any other, e.g. after an error, is reset so it can take the address again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
        }
        if (!prepared) {
            mediaPlayer.reset();
        }
        mediaPlayer.setSurface(surface);
        // The address list is read again for each new surface. An index pushed past the end by
        // earlier errors starts again from the first address.
        urlList = videoItem.getUrlList();
        if (urlIndex >= urlList.size()) {
            urlIndex = 0;
        }
        String playUrl = urlList.get(urlIndex);
        SLog.d(TAG, "urlIndex: " + urlIndex + ", playUrl: " + playUrl);

        try {
            // On a player that is already prepared, setDataSource throws IllegalStateException,
            // which is caught here, so prepared stays true and playback continues on the new
            // surface.
            mediaPlayer.setDataSource(playUrl);
            prepared = false;
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            SLog.d(TAG, e.toString());
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Hands the same surface to the player again when the texture is resized.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        SLog.d(TAG, "onSurfaceTextureDestroyed");
        // The null check keeps a second destroy call from releasing the surface twice.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture. Only the Surface
        // wrapping it is released here, and the player keeps its reference to that released
        // surface until the next onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * 播放状态，微视频专属
     */
    enum PLAY_STATUS {
        /**
         * 未定义
         */
        UNDEFINED,
        /**
         * 初始化
         */
        INIT,
        /**
         * 正在播放
         */
        PLAYING,
        /**
         * 暂停
         */
        PAUSED,
        /**
         * 播放完成
         */
        FINISH,
        /**
         * 重播
         */
        REPLAY
    }

    /**
     * 控件tag，用于区分控件
     */
    enum VIEW_TAG {
        /**
         * 点击容器
         */
        CONTAINER,

        /**
         * 播放
         */
        COVER_PLAY,

        /**
         * 查看详情
         */
        COVER_DETAIL,

        /**
         * 视频控件
         */
        VIDEO_VIEW,

        /**
         * 查看详情
         */
        DETAIL,

        /**
         * 暂停播放
         */
        PLAY_PAUSE,

        /**
         * 全屏
         */
        FULLSCREEN,

        /**
         * 音量
         */
        VOLUME

    }
}
