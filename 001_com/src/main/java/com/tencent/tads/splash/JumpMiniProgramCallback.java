/*
 * Handles the outcome of launching a mini program from a splash ad click. It closes the splash
 * view's external-app dialog, records each outcome with SplashReporter, and then either closes the
 * splash or falls back to a normal jump. openExternalAppDialog must be set before onLaunchStart or
 * onCancel runs. Every outcome passes "1" as the last fillOpenApp argument, while the app-open
 * callbacks pass "0".
 */
package com.tencent.tads.splash;

import com.tencent.adcore.miniprogram.AdCoreManager;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;

class JumpMiniProgramCallback implements AdCoreManager.MiniProgramListener {

    final SplashAdView splashView;
    final TadOrder order;
    final String url;

    JumpMiniProgramCallback(SplashAdView splashView, TadOrder order, String url) {
        this.splashView = splashView;
        this.order = order;
        this.url = url;
    }

    @Override
    public void onLaunchStart() {
        SLog.d("SplashAdView", "jumpToAdLandingPage, openMiniPorgrame, onComfirm");
        // 拉起小程序。关闭弹窗
        splashView.openExternalAppDialog.dismiss();
        // Calling onAdJump only after the dialog is closed keeps the dialog from staying on screen
        // over the jump.
        splashView.onAdJump();
    }

    @Override
    public void onCancel() {
        SLog.d("SplashAdView", "jumpToAdLandingPage, openMiniPorgrame, onCancel");
        // 取消拉起小程序。关闭弹窗，上报1357，立即关闭开屏
        splashView.openExternalAppDialog.dismiss();
        SplashReporter.getInstance().pingMind(order, "1000012");
        SplashReporter.getInstance().fillOpenApp(1357, order, "1");
        splashView.dismissSplashImmediately();
    }

    @Override
    public void onLaunchResult(boolean isMiniProgramOpened) {
        SLog.d("SplashAdView", "jumpToAdLandingPage, openMiniPorgrame, onOpenMiniProgramResult, isMiniProgramOpened: " + isMiniProgramOpened);
        // 拉起行为结束
        if (isMiniProgramOpened) {
            SplashReporter.getInstance().pingMind(order, "1000013");
            SplashReporter.getInstance().fillOpenApp(1356, order, "1");
            splashView.dismissSplashDelayed(500L); // 延迟关闭开屏
        } else {
            // If the mini program did not open, the stored url goes to processNormalJump so the
            // click still leads to a landing page. The reports are sent after that call.
            splashView.processNormalJump(url);
            SplashReporter.getInstance().pingMind(order, "1000011");
            SplashReporter.getInstance().fillOpenApp(1358, order, "1");
        }
    }

}
