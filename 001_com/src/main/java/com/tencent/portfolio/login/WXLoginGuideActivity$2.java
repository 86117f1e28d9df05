/*
 * Close-button handler that first tells every registered login-cancel listener that the login was
 * cancelled, and then closes the activity.
 */
package com.tencent.portfolio.login;

import android.view.View;

class WXLoginGuideActivity$2 implements View.OnClickListener {
    final WXLoginGuideActivity activity;

    WXLoginGuideActivity$2(WXLoginGuideActivity wxloginguideactivity) {
        activity = wxloginguideactivity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyLoginCancel();
        activity.finishActivity();
    }
}
