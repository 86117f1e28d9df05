/*
 * Handles the video fallback message on the handler's looper. It frees the player, drops the video
 * view, and then either switches the splash to its image form or finishes it.
 */
package com.tencent.tads.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.TadUtil;

class SplashVideoHandler extends Handler
{
    final SplashVideoAdView splashVideoView;
    
    SplashVideoHandler(SplashVideoAdView splashVideoView)
    {
        this.splashVideoView = splashVideoView;
    }

    /**
     * Sent by the startVideoPlayback watchdog with 3000 in arg1, and by VideoErrorListener with
     * the measured remaining time.
     */
    public static final int MSG_VIDEO_ERROR = 4;
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg == null)
            return;
        switch (msg.what)
        {
            case MSG_VIDEO_ERROR :
            {
                SLog.d("SplashAdVideoView", "MSG_VIDEO_ERROR");
                splashVideoView.releaseMediaPlayerDelayed();
                if (splashVideoView.videoViewWrapper != null)
                {
                    // The view is removed now because the player release itself waits at least 500
                    // ms.
                    TadUtil.safeRemoveChildView(splashVideoView.videoViewWrapper.getVideoView());
                }
                if (splashVideoView.splashData.hasImageSize())
                {
                    // arg1 becomes the image's display time, for example 3800 after an error 1200
                    // ms into a 5000 ms video.
                    int leftTime = msg.arg1;
                    splashVideoView.videoSplashLeftTime = leftTime;
                    splashVideoView.isFromVideo = true;

                    splashVideoView.showSplashImageAd();
                }
                else
                    splashVideoView.finishSplash();
                break;
            }
        }
    }
}
