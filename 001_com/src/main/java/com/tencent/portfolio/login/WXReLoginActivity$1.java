/*
 * Login-button handler that opens the WeChat auth page through the shared LoginManager and then
 * finishes the re-login screen.
 */
package com.tencent.portfolio.login;

import android.view.View;

import com.tencent.portfolio.login.data.LoginManager;

class WXReLoginActivity$1 implements View.OnClickListener {
    final WXReLoginActivity activity;

    WXReLoginActivity$1(WXReLoginActivity wxreloginactivity) {
        activity = wxreloginactivity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.shared().openWXAuthPage(activity);
        activity.finish();
    }
}
