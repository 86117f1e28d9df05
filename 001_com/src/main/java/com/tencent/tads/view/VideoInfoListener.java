/*
 * Waits for the first rendered video frame and then runs the splash's doPreVideoPlay.
 * VideoPreparedListener installs it only on API 17 and up, where MEDIA_INFO_VIDEO_RENDERING_START
 * exists.
 */
package com.tencent.tads.view;

import android.media.MediaPlayer;

import com.tencent.adcore.utility.SLog;

class VideoInfoListener implements MediaPlayer.OnInfoListener
{
    final VideoPreparedListener preparedListener;
    
    VideoInfoListener(VideoPreparedListener preparedListener)
    {
        this.preparedListener = preparedListener;
    }
    
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
    {
        SLog.d("SplashAdVideoView", "videoview, mMediaPlayer onInfo, what: " + what
                + ", extra: " + extra);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
        {
            SplashVideoAdView.doPreVideoPlay(preparedListener.splashVideoView);
        }
        
        // Reports every info event as handled.
        return true;
    }
}
