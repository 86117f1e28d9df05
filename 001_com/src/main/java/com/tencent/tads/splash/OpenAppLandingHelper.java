/*
 * Custom landing page helper that opens an external app for the order behind a confirm dialog,
 * with the outcome reported by an OpenAppCallback bound to this helper.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.adcore.common.utils.AppOpenHelper;
import com.tencent.tads.data.TadOrder;

class OpenAppLandingHelper implements SplashManager.CustomLandingPageHelper {

    final SplashAdView splashView;
    final TadOrder order;

    OpenAppLandingHelper(SplashAdView splashView, TadOrder order) {
        this.splashView = splashView;
        this.order = order;
    }

    @Override
    public Dialog open(Activity activity) {
        // The order's openAppScheme and openAppName are passed through, and the dialog is returned
        // to the caller.
        return AppOpenHelper.openAppWithDialog(activity, order.openAppScheme, order.openAppName, new OpenAppCallback(this));
    }

}
