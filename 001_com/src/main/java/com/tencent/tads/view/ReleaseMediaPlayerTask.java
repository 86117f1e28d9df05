/*
 * Runnable that releaseMediaPlayerDelayed posts, so the player is freed on the UI thread after its
 * delay.
 */
package com.tencent.tads.view;

class ReleaseMediaPlayerTask implements Runnable
{
    final SplashVideoAdView splashVideoView;

    ReleaseMediaPlayerTask(SplashVideoAdView splashVideoView)
    {
        this.splashVideoView = splashVideoView;
    }

    @Override
    public void run()
    {
        splashVideoView.releaseMediaPlayer();
    }
}
