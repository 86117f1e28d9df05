/*
 * Click handler, wired in initViews to the password clear button, that empties the activity's
 * passwordEdit field.
 */
package com.tencent.portfolio.login.ui;

import android.view.View;

class WXQQLoginGuideActivity$10
        implements View.OnClickListener {
    final WXQQLoginGuideActivity activity;

    WXQQLoginGuideActivity$10(WXQQLoginGuideActivity paramWXQQLoginActivity) {
        this.activity = paramWXQQLoginActivity;
    }

    public void onClick(View paramView) {
        this.activity.passwordEdit.setText("");
    }
}
