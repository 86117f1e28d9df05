/*
 * Runnable that, when run, finishes its splash view's splash.
 */
package com.tencent.tads.splash;

class SplashForceCloseTask implements Runnable {

    final SplashAdView splashView;

    SplashForceCloseTask(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        splashView.finishSplash();
    }
}
