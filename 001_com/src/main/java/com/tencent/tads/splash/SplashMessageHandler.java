/*
 * Handler for the splash view's timed messages: 8 reports that the pre-splash animation timed out,
 * and 1 and 5 both finish the splash.
 */
package com.tencent.tads.splash;

import android.os.Handler;
import android.os.Message;

import com.tencent.adcore.utility.SLog;

class SplashMessageHandler extends Handler {

    final SplashAdView splashView;

    SplashMessageHandler(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        // Any other what value is ignored.
        switch (msg.what) {
            case 8:
                SLog.d("SplashAdView", "timeout for pre splash anim");
                splashView.informSplashAnimFinished();
                break;
            case 1: // MSG_FORCE_CLOSE
            case 5:
                SLog.d("SplashAdView", "MSG_FORCE_CLOSE, onAdPlayEnd, case: " + msg.what);
                splashView.finishSplash();
                break;
        }
    }
}
