/*
 * Click handler for the quick-login button. It locks the activity's buttons, asks LoginManager for
 * a quick-login intent, and then either launches that intent for a result or shows the download
 * dialog.
 */
package com.tencent.portfolio.login.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.portfolio.login.data.LoginManager;

import oicq.wlogin_sdk.tools.util;

class WXQQLoginGuideActivity$1 implements View.OnClickListener {
    final WXQQLoginGuideActivity activity;

    WXQQLoginGuideActivity$1(WXQQLoginGuideActivity paramWXQQLoginActivity) {
        this.activity = paramWXQQLoginActivity;
    }

    public void onClick(View paramView) {
        // Each setter takes a busy flag, so true disables its button.
        this.activity.setQuickLoginEnabled(true);
        this.activity.setLoginButtonEnabled(true);
        this.activity.setWxLoginEnabled(true);
        this.activity.setBackButtonEnabled(true);
        Intent localIntent = null;
        // A quick-login intent is requested only when the wtlogin request exists. A null intent means quick
        // login is unavailable.
        if (LoginManager.shared().getWtRequestQQLogin() != null)
            localIntent = LoginManager.shared().prepareQloginIntent();

        boolean isQuickLogin = (localIntent != null);
        util.LOGI("是否支持快速登录？" + isQuickLogin);

        // With no intent, quick login and back are unlocked here, and showDownloadDialog unlocks
        // the rest.
        if (!isQuickLogin) {
            this.activity.setQuickLoginEnabled(false);
            this.activity.setBackButtonEnabled(false);
            this.activity.showDownloadDialog("\u60a8\u8fd8\u672a\u5b89\u88c5\u624bQ\u6216\u5f53\u524d\u624bQ\u7248\u672c\u8fc7\u4f4e");
        } else {
            try {
                // 256 equals REQUEST_CODE_QUICK_LOGIN, so onActivityResult handles the answer; a
                // launch that throws gets the same dialog.
                this.activity.startActivityForResult(localIntent, 256);
            } catch (Exception e) {
                this.activity.showDownloadDialog("\u60a8\u8fd8\u672a\u5b89\u88c5\u624bQ\u6216\u5f53\u524d\u624bQ\u7248\u672c\u8fc7\u4f4e");
            }
        }
    }
}
