/*
 * Handles a tap on the quick-login button. It first passes true to the button setters, which
 * disables them, and then asks LoginManager for a quick-login intent. If it gets one, it starts
 * that intent for a result under quickLoginRequestCode, which the activity's onActivityResult
 * handles. Otherwise it re-enables some controls and offers the download dialog.
 */
package com.tencent.portfolio.login;

import android.content.Intent;
import android.view.View;

import com.tencent.portfolio.login.data.LoginManager;

import oicq.wlogin_sdk.tools.util;

class WXQQLoginGuideChooseActivity$1 implements View.OnClickListener {
    /**
     * The screen whose controls this listener toggles; set once by the constructor.
     */
    final WXQQLoginGuideChooseActivity activity;

    WXQQLoginGuideChooseActivity$1(WXQQLoginGuideChooseActivity wXQQLoginGuideChooseActivity) {
        this.activity = wXQQLoginGuideChooseActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setQuickLoginButtonEnabled(true);
        WXQQLoginGuideChooseActivity.callSetLoginButtonEnabled(this.activity, true);
        this.activity.setSwitchButtonEnabled(true);
        WXQQLoginGuideChooseActivity.callSetHelpButtonEnabled(this.activity, true);
        Intent quicklogin = null;
        // The intent is built only when the request object exists, so a missing request and a null
        // intent both end up as "not supported".
        if (LoginManager.shared().getWtRequestQQLogin() != null) {
            quicklogin = LoginManager.shared().prepareQloginIntent();
        }
        boolean isSupport = quicklogin != null;
        util.LOGI("是否支持快速登录？" + isSupport);
        if (isSupport) {
            // Returning here leaves the four buttons disabled until onActivityResult runs; it
            // begins by re-enabling the quick-login button.
            this.activity.startActivityForResult(quicklogin, this.activity.quickLoginRequestCode);
            return;
        }
        // Passing false re-enables these two buttons; showDownloadDialog then re-enables the
        // switch, login and quick-login buttons itself.
        this.activity.setQuickLoginButtonEnabled(false);
        WXQQLoginGuideChooseActivity.callSetHelpButtonEnabled(this.activity, false);
        this.activity.showDownloadDialog("您还未安装手Q或当前手Q版本过低");
    }
}
