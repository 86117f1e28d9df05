/*
 * Runnable that, when run, makes its splash view run its dismiss task.
 */
package com.tencent.tads.splash;

class SplashFinishTask implements Runnable {

    final SplashAdView splashView;

    SplashFinishTask(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        splashView.performDismissTask();
    }
}
