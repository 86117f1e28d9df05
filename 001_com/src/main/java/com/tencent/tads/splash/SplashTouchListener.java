/*
 * Turns the first touch-down on the splash into an ad click. It records the raw touch point and
 * the time since the splash appeared, and, unless the ad was already clicked, ended or skipped,
 * sends a click report and starts the landing-page jump.
 */
package com.tencent.tads.splash;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.report.SplashReporter;

class SplashTouchListener implements View.OnTouchListener {

    final SplashAdView splashView;

    SplashTouchListener(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are screen-relative and are stored on the view for the jump.
            splashView.touchX = event.getRawX();
            splashView.touchY = event.getRawY();
            // Example: shown at 10000 ms and touched at 11500 ms gives 1500 ms, which is passed to
            // the jump.
            long clickTimeFromSplashStart = System.currentTimeMillis() - splashView.startShowTime;
            SLog.d("SplashAdView", "onTouch, splash frameLayout click, downX: " + splashView.touchX
                    + ", downY: " + splashView.touchY
                    + ", isAdClicked: " + splashView.isAdClicked
                    + ", clickTimeFromSplashStart: " + clickTimeFromSplashStart
                    + ", isAdPlayEndCalled: " + splashView.isAdPlayEndCalled
                    + ", isAdSkiped: " + splashView.isAdSkipped);

            // The flag is set before the report and the jump, so taps that arrive while the jump
            // is starting do nothing.
            if (!splashView.isAdClicked && !splashView.isAdPlayEndCalled && !splashView.isAdSkipped) {
                splashView.isAdClicked = true; // 本次广告，只允许点击一次
                SplashReporter.getInstance().pingClick(splashView.splashData.getOrder(), true);

                splashView.jumpToAdLandingPageByClick(splashView.splashData.getUrl(), splashView.touchX, splashView.touchY, clickTimeFromSplashStart);
            }
        }
        // Every non-null event is consumed, including moves and ups, so views underneath never
        // receive the gesture.
        return true;
    }
}
