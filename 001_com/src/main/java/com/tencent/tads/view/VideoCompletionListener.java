/*
 * At the end of playback, starts a short countdown unless the splash view has already been
 * recycled. The start time is used only to log how long playback took.
 */
package com.tencent.tads.view;

import android.media.MediaPlayer;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.DeviceLevel;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    final long startTime;
    final SplashVideoAdView splashVideoView;
    
    VideoCompletionListener(SplashVideoAdView splashVideoView, long startTime)
    {
        this.splashVideoView = splashVideoView;
        this.startTime = startTime;
    }
    
    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        SLog.d("SplashAdVideoView", "videoview onCompletion: "
                + (System.currentTimeMillis() - startTime));
        if (!splashVideoView.recycled)
        {
            // Waits 200 ms on API 21 and up, and 100 ms below that.
            if (DeviceLevel.getSdkVersion() >= 21)
                splashVideoView.startCountDown(200);
            else
                splashVideoView.startCountDown(100);
        }
    }
}
