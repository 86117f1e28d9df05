/*
 * Handles the result of the confirm dialog shown before opening an external app from a splash ad
 * click. Each outcome closes the splash view's dialog, ends the splash and reports to
 * SplashReporter with "0" as the last fillOpenApp argument. openExternalAppDialog must not be null
 * when either callback runs.
 */
package com.tencent.tads.splash;

import com.tencent.adcore.common.utils.AppOpenHelper;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;

class JumpOpenAppCallback implements AppOpenHelper.OpenAppCallback {

    final SplashAdView splashView;
    final TadOrder order;

    JumpOpenAppCallback(SplashAdView splashView, TadOrder order) {
        this.splashView = splashView;
        this.order = order;
    }

    @Override
    public void onOpen(boolean isOpened) {
        SLog.d("SplashAdView", "jumpToAdLandingPage, openApp, onOpenSuccess");
        // 关闭弹窗
        splashView.openExternalAppDialog.dismiss();
        // In this path the reports go out before the splash is closed, after a 500 ms delay.
        splashView.onAdJump();

        // 开始拉起打开，这里上报1356
        SplashReporter.getInstance().pingMind(order, "1000021");
        SplashReporter.getInstance().fillOpenApp(1356, order, "0");
        splashView.dismissSplashDelayed(500L); // 延迟关闭开屏
    }

    @Override
    public void onDismiss() {
        SLog.d("SplashAdView", "jumpToAdLandingPage, openApp, onOpenCancel");
        // 关闭弹窗，立即关闭开屏，上报1357
        splashView.openExternalAppDialog.dismiss();
        // When the user cancels, the splash is closed right away, before the cancel reports are
        // sent.
        splashView.dismissSplashImmediately();

        // 放弃拉起打开，这里上报1357
        SplashReporter.getInstance().pingMind(order, "1000020");
        SplashReporter.getInstance().fillOpenApp(1357, order, "0");
    }

}
