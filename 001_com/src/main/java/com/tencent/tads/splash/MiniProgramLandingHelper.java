/*
 * Custom landing page helper that opens the order's mini program behind a confirm dialog, with the
 * results reported by a MiniProgramCallback tied to this helper.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.adcore.miniprogram.AdCoreManager;
import com.tencent.tads.data.TadOrder;

class MiniProgramLandingHelper implements SplashManager.CustomLandingPageHelper {

    final SplashAdView splashView;
    final TadOrder order;

    MiniProgramLandingHelper(SplashAdView splashView, TadOrder order) {
        this.splashView = splashView;
        this.order = order;
    }

    @Override
    public Dialog open(Activity activity) {
        // The dialog from openWithDialog is returned so the caller can keep it and dismiss it. The
        // order's username, path and env are passed through unchanged.
        return AdCoreManager.getInstance().openWithDialog(activity,
                order.miniProgramUsername, order.miniProgramPath,
                order.miniProgramEnv, new MiniProgramCallback(this));
    }

}
