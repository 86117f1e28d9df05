/*
 * Reports whether an app opened from a custom landing page was launched or dismissed, using the
 * order of its OpenAppLandingHelper. Neither callback touches a dialog or the splash view, and
 * both pass "0" as the last fillOpenApp argument.
 */
package com.tencent.tads.splash;

import com.tencent.adcore.common.utils.AppOpenHelper;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.report.SplashReporter;

class OpenAppCallback implements AppOpenHelper.OpenAppCallback {

    final OpenAppLandingHelper helper;

    OpenAppCallback(OpenAppLandingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onOpen(boolean isOpened) {
        SLog.d("SplashAdView", "CustomLandingPageHelper, openApp, onOpenSuccess");

        // 开始拉起打开
        SplashReporter.getInstance().pingMind(helper.order, "1000021");
        // isOpened is not checked; every onOpen call sends the same pair of reports.
        SplashReporter.getInstance().fillOpenApp(1356, helper.order, "0");
    }

    @Override
    public void onDismiss() {
        SLog.d("SplashAdView", "CustomLandingPageHelper, openApp, onOpenCancel");

        // 放弃拉起打开
        SplashReporter.getInstance().pingMind(helper.order, "1000020");
        SplashReporter.getInstance().fillOpenApp(1357, helper.order, "0");
    }

}
