/*
 * Posted by updateDismissDelay when the app goes to the background. It starts the delayed player
 * release and removes the video view from its parent at once, because the release itself waits at
 * least 500 ms.
 */
package com.tencent.tads.view;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.TadUtil;

class EnterBackgroundTask implements Runnable
{
    final SplashVideoAdView splashVideoView;

    EnterBackgroundTask(SplashVideoAdView splashVideoView)
    {
        this.splashVideoView = splashVideoView;
    }

    @Override
    public void run()
    {
        SLog.d("SplashAdVideoView", "MSG_VIDEO_ENTER_BACKGROUND");
        splashVideoView.releaseMediaPlayerDelayed();
        if (splashVideoView.videoViewWrapper != null)
        {
            TadUtil.safeRemoveChildView(splashVideoView.videoViewWrapper.getVideoView());
        }
    }
}
