/*
 * On a playback error, works out how much of the video's time life remains. It then either hands
 * that time to the image fallback or dismisses the splash at once, and reports a resource check.
 */
package com.tencent.tads.view;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.report.SplashReporter;

class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    final SplashVideoAdView splashVideoView;
    final long mStartTime;
    
    VideoErrorListener(SplashVideoAdView splashVideoView, long startTime)
    {
        this.splashVideoView = splashVideoView;
        mStartTime = startTime;
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        long current = System.currentTimeMillis();
        int left = (int) (splashVideoView.splashData.getVideoTimeLife() - (current - mStartTime));
        SLog.w("SplashAdVideoView", "videoview is on error, what: " + what + ", extra: " + extra
                + ", left: " + left);
        // Cancels the pending watchdog first, so the fallback runs only once.
        splashVideoView.handler.removeMessages(SplashVideoHandler.MSG_VIDEO_ERROR);
        // For a 5000 ms time life, an error 1200 ms in leaves 3800 and falls back, while an error
        // 3500 ms in leaves 1500 and dismisses.
        if (left > 2000)
        {
            Message msg = splashVideoView.handler.obtainMessage(SplashVideoHandler.MSG_VIDEO_ERROR, left, 0, null);
            msg.sendToTarget();
        } else
            splashVideoView.dismissSplashImmediately();
        SplashReporter.getInstance().fillResourceCheck(1257, splashVideoView.splashData.getOrder());
        return true;
    }
}
