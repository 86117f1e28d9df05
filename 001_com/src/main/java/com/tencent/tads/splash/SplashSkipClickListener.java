/*
 * Forwards every click on the skip view to the splash view's onUserSkip.
 */
package com.tencent.tads.splash;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {

    final SplashAdView splashView;

    SplashSkipClickListener(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onClick(View v) {
        splashView.onUserSkip();
    }
}
