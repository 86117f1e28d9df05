/*
 * Runs once the video is prepared. It chooses how the first frame is detected, captures the
 * MediaPlayer, applies the ad volume, starts the volume receiver and cancels the startup watchdog.
 */
package com.tencent.tads.view;

import android.media.MediaPlayer;
import android.os.Build;

import com.tencent.adcore.utility.SLog;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final float volume;
    final SplashVideoAdView splashVideoView;
    
    VideoPreparedListener(SplashVideoAdView splashVideoView, float volume)
    {
        this.splashVideoView = splashVideoView;
        this.volume = volume;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        SLog.d("SplashAdVideoView", "videoview on prepared");
        // On API 17 and up the reveal waits for the first rendered frame, while older systems
        // reveal as soon as the video is prepared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            mp.setOnInfoListener(new VideoInfoListener(this));
        }
        else
        {
            SplashVideoAdView.doPreVideoPlay(splashVideoView);
        }
        
        // mediaPlayer must be set before registerVideoVolumeReceiver runs, because its check skips
        // registration while the player is null.
        splashVideoView.mediaPlayer = mp;
        mp.setVolume(volume, volume);
        SplashVideoAdView.registerVideoVolumeReceiver(splashVideoView);
        splashVideoView.handler.removeMessages(SplashVideoHandler.MSG_VIDEO_ERROR);
    }
}
