/*
 * Click listener placed on the splash bottom logo when a logo cover is needed; a click is only
 * logged.
 */
package com.tencent.tads.splash;

import android.view.View;

import com.tencent.adcore.utility.SLog;

class LogoClickListener implements View.OnClickListener {

    final SplashLayout layout;

    LogoClickListener(SplashLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        SLog.d("SplashLayout", "logo is clicked!");
    }
}
