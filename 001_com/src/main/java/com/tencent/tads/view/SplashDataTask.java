/*
 * Runnable that updateDismissDelay runs on the shared executor, so the splash image bitmap is
 * fetched off the UI thread.
 */
package com.tencent.tads.view;

class SplashDataTask implements Runnable
{
    final SplashVideoAdView splashVideoView;

    SplashDataTask(SplashVideoAdView splashVideoView)
    {
        this.splashVideoView = splashVideoView;
    }

    @Override
    public void run()
    {
        splashVideoView.splashData.getSplashImageBitmap();
    }
}
