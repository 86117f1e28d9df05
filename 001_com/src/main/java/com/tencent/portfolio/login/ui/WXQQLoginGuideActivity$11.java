/*
 * Click handler for the login button: it puts a busy label on the button and starts doLogin, which
 * restores the label if validation fails.
 */
package com.tencent.portfolio.login.ui;

import android.view.View;

class WXQQLoginGuideActivity$11
        implements View.OnClickListener {
    final WXQQLoginGuideActivity activity;

    WXQQLoginGuideActivity$11(WXQQLoginGuideActivity paramWXQQLoginActivity) {
        this.activity = paramWXQQLoginActivity;
    }

    public void onClick(View paramView) {
        this.activity.loginButton.setText("登录中...");
        this.activity.doLogin();
    }
}
