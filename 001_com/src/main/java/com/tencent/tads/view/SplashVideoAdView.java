/*
 * Shows a splash ad as a video and falls back to the ad's image form when the video cannot play or
 * the app goes to the background. showSplashAd builds the layout, starts the wrapper with a
 * watchdog message and hands playback events to the listener classes, which call back into
 * doPreVideoPlay and registerVideoVolumeReceiver. Those helpers read and write the view's state
 * directly: the wrapper, the captured MediaPlayer, the handler, and the videoStarted and
 * isFromVideo flags. Once isFromVideo is set, the overrides for time life, countdown, load
 * animation and show time behave as for an image splash. The teardown paths call
 * releaseMediaPlayerDelayed, which unregisters the volume receiver and frees the player later on
 * the UI thread.
 */
package com.tencent.tads.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.splash.SplashAdView;
import com.tencent.tads.splash.SplashConfigure;
import com.tencent.tads.splash.SplashManager;
import com.tencent.tads.utility.TadUtil;

public class SplashVideoAdView extends SplashAdView
{
    /**
     * Null until startVideoPlayback runs and null again after releaseMediaPlayer, so callers check
     * it before use.
     */
    VideoViewWrapper videoViewWrapper;
    /**
     * Assigned only in VideoPreparedListener.onPrepared, so it stays null until the video is
     * prepared. The volume receiver and releaseMediaPlayer both depend on it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Remaining display time in milliseconds handed to the image fallback. getTimeLife returns it
     * once isFromVideo is set.
     */
    long videoSplashLeftTime = 0;
    VolumeChangeReceiver volumeReceiver;
    /**
     * Maximum index of the music stream, used as the divisor for the receiver's volume ratio. A
     * value of zero blocks receiver registration.
     */
    float maxVolume;
    
    /**
     * Created with the looper of the thread that constructs the view. It receives the
     * MSG_VIDEO_ERROR fallback message.
     */
    Handler handler = new SplashVideoHandler(this);
    
    /**
     * Keeps doPreVideoPlay to a single pass, so the reveal and the countdown start at most once
     * per view.
     */
    boolean videoStarted = false;
    
    /**
     * Set when the ad switches from video to its image form. It flips getTimeLife,
     * isCountDownEnabled, hasLoadAnimation and layoutOverlayUI to image behaviour.
     */
    boolean isFromVideo = false;
    
    public SplashVideoAdView(Context context, SplashAdLoader adLoader, SplashManager.OnSplashAdShowListener listener)
    {
        super(context, adLoader, listener);
    }
    
    @Override
    public void showSplashAd()
    {
        // If prepareSplash returns false, nothing is shown.
        if (!prepareSplash())
            return;
        
        // Only a successful playback setup arms the forced close, timed by the video's time life.
        if (startVideoPlayback())
            forceCloseSplash(splashData.getVideoTimeLife());
    }
    
    /**
     * Builds the ad layout, starts the video and attaches the listeners. It returns false on a
     * missing view or on any thrown error, so the caller skips the forced close.
     */
    private boolean startVideoPlayback()
    {
        try
        {
            long startTime = System.currentTimeMillis();
            String videoPath = splashData.getVideoUrl();
            // dismissDelay starts as the video's time life. updateDismissDelay later rewrites it,
            // and scheduleDismiss and onSplashAnimFinished read it.
            dismissDelay = splashData.getVideoTimeLife();
            SLog.i("SplashAdVideoView", "showSplashVideoAd " + videoPath + ", timeLife: "
                    + dismissDelay);
            
            splashFrameLayout = splashLayout.createAdLayout();
            // 视频开播的时候先把背景设为透明，之后再显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                splashFrameLayout.setAlpha(0);
            videoViewWrapper = splashLayout.getAdView();
            if (splashFrameLayout == null || videoViewWrapper == null || videoViewWrapper.getVideoView() == null)
            {
                SLog.v("SplashAdVideoView",
                        "showSplashVideoAd, frameLayout == null || mVideoViewWrapper == null || mVideoViewWrapper.getVideoView() == null");
                return false;
            }
            showSplashViewAd();
            // 设置视频播放源
            videoViewWrapper.setVideoPath(videoPath);
            
            // The screen size is passed here, but only the system VideoView path acts on it. The
            // texture path crops itself in its own onMeasure.
            videoViewWrapper.resizeVideoArea(TadUtil.sWidth, TadUtil.sHeight);
            
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The ad volume is a percentage, so 60 becomes 0.6. VideoPreparedListener applies it
            // to the player.
            float adVolume = splashData.getVolume() / 100f;
            SLog.d("SplashAdVideoView", "showSplashVideoAd, adVolumn: " + adVolume);
            // For a silent ad (0 or less), the wrapper is asked not to request audio focus, so
            // playback does not take focus from other players.
            if (adVolume <= 0)
                videoViewWrapper.setAudioFocus(false);
            
            // 播放
            videoViewWrapper.start();
            
            // Watchdog step: any earlier error message is dropped, then one is posted for 2000 ms
            // later with 3000 in arg1. onPrepared removes it, so only a video that has not
            // prepared within two seconds falls back to the image, with 3000 ms left.
            handler.removeMessages(SplashVideoHandler.MSG_VIDEO_ERROR);
            Message errorMsg = handler.obtainMessage(SplashVideoHandler.MSG_VIDEO_ERROR, 3000, 0,
                    null);
            handler.sendMessageDelayed(errorMsg, 2000);
            
            // Completion and error get startTime so they can measure elapsed playback time. The
            // prepared listener carries the volume to apply.
            videoViewWrapper.setOnCompletionListener(new VideoCompletionListener(this, startTime));
            videoViewWrapper.setOnErrorListener(new VideoErrorListener(this, startTime));
            videoViewWrapper.setOnPreparedListener(new VideoPreparedListener(this, adVolume));
            
            return true;
        }
        catch (Throwable e)
        {
            SLog.e("SplashAdVideoView", "showSplashVideoAd error.", e);
        }
        return false;
    }
    
    /**
     * Mirrors system music-volume changes onto the ad's MediaPlayer as a 0..1 ratio of the stream
     * maximum.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver
    {
        /**
         * Starts at 0, so a first broadcast that reports volume 0 is ignored as a repeat.
         */
        private int lastVolume;
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The maxVolume check keeps the division below away from zero. A null player means the
            // video is not yet prepared or has already been released.
            if (TadUtil.isSame("android.media.VOLUME_CHANGED_ACTION", intent.getAction()) && maxVolume > 0
                    && mediaPlayer != null)
            {
                int type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (type == AudioManager.STREAM_MUSIC)
                {
                    int currVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                    if (currVolume == lastVolume)
                        return;
                    lastVolume = currVolume;
                    // For example, 7 out of a maximum of 15 gives about 0.47. A missing extra
                    // yields -1, and the negative ratio is rejected by the range check.
                    float setVolume = currVolume / maxVolume;
                    if (setVolume >= 0 && setVolume <= 1)
                        try
                        {
                            mediaPlayer.setVolume(setVolume, setVolume);
                        }
                        catch (Throwable e)
                        {
                        }
                }
            }
        }
    }
    
    /**
     * This can run several times (window gone, release, background), and the field is not cleared.
     * A repeated unregister throws, and the catch absorbs it.
     */
    private void unregisterVolumeReceiver()
    {
        SLog.d("SplashAdVideoView", "unregisterVideoVolumeReceiver");
        if (volumeReceiver != null)
        {
            try
            {
                mContext.unregisterReceiver(volumeReceiver);
            }
            catch (Throwable e)
            {
            }
        }
    }
    
    /**
     * Unregisters the volume receiver now and posts the player release to the UI thread. The delay
     * has a floor of 500 ms: a configured 200 becomes 500, while 800 stays 800.
     */
    final void releaseMediaPlayerDelayed()
    {
        unregisterVolumeReceiver();
        int delay = SplashConfigure.releaseMediaPlayerDelay < 500 ? 500
                : SplashConfigure.releaseMediaPlayerDelay;
        SLog.d("SplashAdVideoView", "releaseMediaPlayer delay: " + delay);
        if (delay > 0)
            TadUtil.runOnUiThread(new ReleaseMediaPlayerTask(this), delay);
        else
            releaseMediaPlayer();
    }
    
    /**
     * Stops and detaches the wrapper, then stops and releases the captured MediaPlayer. Each step
     * has its own try, so one failure does not skip the rest.
     */
    final void releaseMediaPlayer()
    {
        SLog.d("SplashAdVideoView", "releaseMediaPlay");
        
        // VideoView释放
        if (videoViewWrapper != null)
        {
            try
            {
                videoViewWrapper.stopPlayback();
            }
            catch (Throwable e)
            {
                SLog.e("SplashAdVideoView", "releaseMediaPlay.", e);
            }
            TadUtil.safeRemoveChildView(videoViewWrapper.getVideoView());
            // Clearing the listeners keeps late completion, error or prepared callbacks from
            // acting on this view after release.
            videoViewWrapper.setOnCompletionListener(null);
            videoViewWrapper.setOnErrorListener(null);
            videoViewWrapper.setOnPreparedListener(null);
            // onSplashAnimFinished, EnterBackgroundTask and the error handler test this null to
            // know the video is gone.
            videoViewWrapper = null;
        }
        
        if (mediaPlayer != null)
        {
            try
            {
                mediaPlayer.stop();
            }
            catch (Throwable e)
            {
                SLog.w("SplashAdVideoView", "releaseMediaPlayer, mediaplayer stop error.");
            }
            
            try
            {
                mediaPlayer.release();
            }
            catch (Throwable e)
            {
                SLog.w("SplashAdVideoView",
                        "releaseMediaPlayer, mediaplayer release error.");
            }
            // Nulling the player also makes the volume receiver ignore any broadcast that still
            // arrives.
            mediaPlayer = null;
        }
    }
    
    /**
     * When time is left and the ad data has an image size, the remaining time moves to the image
     * form. For example, a dismissDelay of 1800 shows the image with videoSplashLeftTime 1800 and
     * a forced close after the same delay. Otherwise the splash finishes.
     */
    @Override
    protected void scheduleDismiss(boolean showSplash)
    {
        if (dismissDelay > 0)
        {
            boolean isValidImageAd = splashData.hasImageSize();
            SLog.d("SplashAdVideoView", "onSwitchFront, isValidImageAd: " + isValidImageAd);
            if (isValidImageAd)
            {
                videoSplashLeftTime = dismissDelay;
                isFromVideo = true;
                showSplashImageAd();
                forceCloseSplash(dismissDelay);
            }
            else
            {
                finishSplash();
            }
        }
        else
        {
            finishSplash();
        }
    }
    
    /**
     * Also posts EnterBackgroundTask for 500 ms later; that task removes the video view at once
     * and frees the player after a further delay.
     */
    @Override
    protected void updateDismissDelay(long stayTime)
    {
        // 退后台时释放视频播放器
        TadUtil.runOnUiThread(new EnterBackgroundTask(this), 500);
        // The remaining time is the image time life minus the stay so far, never negative. For
        // example, 5000 - 3200 gives 1800, while a stay of 6000 gives 0, and a zero delay sends
        // scheduleDismiss straight to finishSplash.
        dismissDelay = Math.max(0, splashData.getTimelife() - stayTime);
        
        // Fetches the image bitmap on an executor thread instead of the UI thread.
        ThreadManager.getInstance().getExecutor().execute(new SplashDataTask(this));
    }
    
    /**
     * After a switch from video, the image shows only for the video's remaining time, not its full
     * image time life.
     */
    @Override
    protected long getTimeLife()
    {
        SLog.d("SplashAdVideoView", "getStartHomeTaskDelay, mVideoSplashLeftTime: " + videoSplashLeftTime + ", isFromVideo: "
                + isFromVideo);
        return isFromVideo ? videoSplashLeftTime : splashData.getTimelife();
    }
    
    /**
     * Returns false only for an image that replaced the video while the external-app dialog is
     * showing after a pause. Every other case keeps the countdown.
     */
    @Override
    protected boolean isCountDownEnabled()
    {
        boolean dialogShow = false;
        if (pausedDuration > 0 && openExternalAppDialog != null && openExternalAppDialog.isShowing())
        {
            dialogShow = true;
        }
        
        SLog.d("SplashAdVideoView", "shouldCallDismissSplashWithCountDownRunnableInImage, isFromVideo: "
                + isFromVideo + ", isExternalAppDialogShowing: " + dialogShow);
        return !(isFromVideo && dialogShow);
    }
    
    /**
     * The load animation runs only for the video form. An image fallback skips it even when a
     * listener is set.
     */
    @Override
    protected boolean hasLoadAnimation()
    {
        SLog.d("SplashAdVideoView", "shouldCallPreSplashAnim, isFromVideo: " + isFromVideo);
        return (SplashManager.getOnLoadAnimationListener() != null && !isFromVideo);
    }
    
    /**
     * startShowTime is stamped only for the video form, so an image fallback keeps the time the
     * video was first shown.
     */
    @Override
    protected void layoutOverlayUI(int type)
    {
        super.layoutOverlayUI(type);
        if (!isFromVideo)
            startShowTime = System.currentTimeMillis();
    }
    
    /**
     * After an ad jump, the player is freed on the same delayed path that recycle uses.
     */
    @Override
    protected void onAdJumpFinished()
    {
        releaseMediaPlayerDelayed();
    }
    
    @Override
    protected void recycle()
    {
        super.recycle();
        releaseMediaPlayerDelayed();
    }
    
    /**
     * Runs after the load animation that doPreVideoPlay started with the video paused. Playback
     * resumes and the countdown starts with 500 ms added, so 5000 becomes 5500. If the wrapper has
     * already been released, the countdown uses the plain delay.
     */
    @Override
    protected void onSplashAnimFinished()
    {
        try
        {
            SLog.d("SplashAdVideoView", "doWhenInformSplashAnimFinished, mVideoViewWrapper: " + videoViewWrapper);
            if (videoViewWrapper == null)
            {
                startCountDown(dismissDelay);
                return;
            }
            
            videoViewWrapper.start();
        }
        catch (Throwable e)
        {
            SLog.e("SplashAdVideoView", "mMediaPlayer start error." + e);
        }
        // A failed restart is logged and still falls through to this countdown.
        startCountDown(dismissDelay + 500);
    }
    
    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        
        SLog.d("SplashAdVideoView", "onWindowVisibilityChanged, visibility: " + visibility);
        // Only GONE unregisters the receiver. INVISIBLE keeps it.
        if (View.GONE == visibility)
        {
            unregisterVolumeReceiver();
        }
    }
    
    /**
     * Also pauses playback whenever the countdown stops, if the video is still attached.
     */
    @Override
    protected void stopSplashCountdown()
    {
        super.stopSplashCountdown();
        
        if (videoViewWrapper != null)
        {
            videoViewWrapper.pause();
        }
    }
    
    @Override
    protected boolean isWifiPreload()
    {
        return SplashConfigure.allowAlreadyPreloadedTips;
    }
    
    // 视频开始渲染后显示画面，并开始预加载动画或倒计时
    static void doPreVideoPlay(SplashVideoAdView splashVideoView)
    {
        // VideoInfoListener calls this on the first rendered frame (API 17 and up), and
        // VideoPreparedListener calls it on older systems.
        if (!splashVideoView.videoStarted)
        {
            splashVideoView.layoutOverlayUI(1);
            // Reverses the alpha 0 set in startVideoPlayback, so the layout appears only once a
            // frame exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                splashVideoView.splashFrameLayout.setAlpha(1);
            ImageView imageView = splashVideoView.splashLayout.getWelcomeImage();
            // Hiding the welcome image lets the video frame show through.
            if (imageView != null)
                imageView.setVisibility(View.GONE);
            if (SplashManager.getOnLoadAnimationListener() != null)
            {
                if (splashVideoView.videoViewWrapper != null)
                {
                    SLog.d("SplashAdVideoView",
                            "doPreVideoPlay, hasPreSplashAnim pause videoView");
                    // The video stays paused during the load animation. onSplashAnimFinished
                    // restarts it and starts the countdown.
                    splashVideoView.videoViewWrapper.pause();
                }
                splashVideoView.callPreSplashAnim();
            }
            else
            {
                splashVideoView.startCountDown(splashVideoView.dismissDelay);
            }
            splashVideoView.videoStarted = true;
        }
    }
    
    /**
     * Called from onPrepared after mediaPlayer has been assigned. That order matters because the
     * check below skips registration while the player is null.
     */
    static void registerVideoVolumeReceiver(SplashVideoAdView splashVideoView)
    {
        SLog.d("SplashAdVideoView", "registerVideoVolumeReceiver");
        if (splashVideoView.maxVolume > 0 && splashVideoView.mediaPlayer != null)
        {
            try
            {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                splashVideoView.volumeReceiver = splashVideoView.new VolumeChangeReceiver();
                splashVideoView.mContext.registerReceiver(splashVideoView.volumeReceiver, intentFilter);
            }
            catch (Throwable e)
            {
            }
        }
    }
    
}
