/*
 * Runnable that, when run, tells its splash view to release the splash bitmap.
 */
package com.tencent.tads.splash;

class SplashAnimTask implements Runnable {

    final SplashAdView splashView;

    SplashAnimTask(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        splashView.releaseSplashBitmap();
    }
}
