/*
 * Pauses and resumes the splash view's close timing as the app moves between background and
 * foreground. Going to the background sets isSplashLoaded, recomputes the dismiss delay from the
 * time already shown, cancels the pending message 5 and the countdown, and stores how much of an
 * external-app dialog timeout is left. Coming back to the front clears that flag if the view is
 * not recycled, restores full screen, and re-arms the close with either the dismiss delay or the
 * dialog's remaining time.
 */
package com.tencent.tads.splash;

import android.content.Context;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.base.AppSwitchObserver;

class SplashFrontBackListener implements AppSwitchObserver.IFrontBackgroundSwitchListener {

    final SplashAdView splashView;

    SplashFrontBackListener(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onSwitchFront(Context context) // 回前台
    {
        SLog.d("SplashAdView", "onSwitchFront, mStartHomeTaskDelay: " + splashView.dismissDelay
                + ", externalAppDialogTimeLeft: " + splashView.pausedDuration
                + ", isAppInBackground: " + splashView.isSplashLoaded
                + ", recycled: " + splashView.recycled);
        // This only runs when a background switch came first and the view has not been recycled.
        // Clearing the flag makes a second front switch do nothing.
        if (splashView.isSplashLoaded && !splashView.recycled) {
            splashView.isSplashLoaded = false;
            splashView.enterFullScreen();
            // The remaining dialog time is used only when some of it is left and the dialog is
            // still showing.
            boolean isExternalAppDialogShowing = splashView.pausedDuration > 0 &&
                    splashView.openExternalAppDialog != null &&
                    splashView.openExternalAppDialog.isShowing();
            if (isExternalAppDialogShowing) {
                // While the dialog is still open, the splash waits the dialog's remaining time
                // instead of the normal dismiss delay.
                splashView.dismissDelay = splashView.pausedDuration;
            }
            SLog.d("SplashAdView", "onSwitchFront, isExternalAppDialogShowing: "
                    + isExternalAppDialogShowing
                    + ", mStartHomeTaskDelay: " + splashView.dismissDelay);
            splashView.forceCloseSplash(splashView.dismissDelay);
            splashView.scheduleDismiss(isExternalAppDialogShowing);
        }
    }

    @Override
    public void onSwitchBackground(Context context) // 切后台
    {
        SLog.d("SplashAdView", "onSwitchBackground");
        // The flag is set before the null checks, so a later front switch still re-arms the close
        // even if there is no order.
        splashView.isSplashLoaded = true;

        if (splashView.splashData == null || splashView.splashData.getOrder() == null) {
            return;
        }

        long delta = System.currentTimeMillis() - splashView.startShowTime;
        // delta is the time the splash has been shown so far; updateDismissDelay gets it so the
        // remaining delay can be recalculated.
        splashView.updateDismissDelay(delta);
        SLog.d("SplashAdView", "onSwitchBackground, mAd.type: "
                + splashView.splashData.type +
                ", delta: " + delta
                + ", mStartHomeTaskDelay: " + splashView.dismissDelay);

        if (splashView.mHandler != null) {
            // The pending message 5 is removed so it cannot be delivered while the app is in the
            // background.
            splashView.mHandler.removeMessages(5);
        }
        if (splashView.countDownRunnable != null && splashView.countDownRunnable.isRunning) {
            splashView.countDownRunnable.stop();
        }
        // This only runs when both a dialog timeout and a start time were recorded; otherwise
        // pausedDuration keeps its earlier value.
        if (splashView.pauseTimeout > 0 && splashView.pauseStartTime > 0) {
            // Remaining time = timeout minus time elapsed. Example: timeout 5000, start 10000, now
            // 12000 gives 5000 - 12000 + 10000 = 3000 ms.
            splashView.pausedDuration = splashView.pauseTimeout - System.currentTimeMillis() + splashView.pauseStartTime;
        }
        SLog.d("SplashAdView", "onSwitchBackground, mAd.type: " + splashView.splashData.type +
                ", delta: " + delta + ", externalAppDialogTimeout: "
                + splashView.pauseTimeout + ", externalAppDialogStartTime: " + splashView.pauseStartTime
                + ", externalAppDialogTimeLeft: " + splashView.pausedDuration);
    }
}
