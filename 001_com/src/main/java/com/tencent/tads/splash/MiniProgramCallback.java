/*
 * Reports the result of a mini program launch started from a custom landing page, using the order
 * from its MiniProgramLandingHelper. Unlike the splash click path, no callback here touches a
 * dialog or the splash view. onCancel and onLaunchResult each send one pingMind and one
 * fillOpenApp report, with "1" as the last fillOpenApp argument.
 */
package com.tencent.tads.splash;

import com.tencent.adcore.miniprogram.AdCoreManager;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.report.SplashReporter;

class MiniProgramCallback implements AdCoreManager.MiniProgramListener {

    final MiniProgramLandingHelper helper;

    MiniProgramCallback(MiniProgramLandingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLaunchStart() {
        // Confirm is only logged; the reporting happens in onLaunchResult.
        SLog.d("SplashAdView", "CustomLandingPageHelper, openMiniPorgrame, onComfirm");
    }

    @Override
    public void onCancel() {
        SLog.d("SplashAdView", "CustomLandingPageHelper, openMiniPorgrame, onCancel");

        // 取消拉起小程序。这里上报1357
        SplashReporter.getInstance().pingMind(helper.order, "1000012");
        SplashReporter.getInstance().fillOpenApp(1357, helper.order, "1");
    }

    @Override
    public void onLaunchResult(boolean isMiniProgramOpened) {
        SLog.d("SplashAdView", "CustomLandingPageHelper, openMiniPorgrame, onOpenMiniProgramResult, isMiniProgramOpened: " + isMiniProgramOpened);
        // 拉起行为结束。这里上报1356
        if (isMiniProgramOpened) {
            SplashReporter.getInstance().pingMind(helper.order, "1000013");
            SplashReporter.getInstance().fillOpenApp(1356, helper.order, "1");
        }
        // 这里上报1358
        else {
            // A failed launch is only reported; no other landing page is opened.
            SplashReporter.getInstance().pingMind(helper.order, "1000011");
            SplashReporter.getInstance().fillOpenApp(1358, helper.order, "1");
        }
    }

}
