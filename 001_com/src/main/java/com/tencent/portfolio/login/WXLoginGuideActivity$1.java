/*
 * Click handler that keeps a reference to its activity and starts the WeChat login attempt each
 * time the bound view is tapped.
 */
package com.tencent.portfolio.login;

import android.view.View;

class WXLoginGuideActivity$1 implements View.OnClickListener {
    final WXLoginGuideActivity activity;

    WXLoginGuideActivity$1(WXLoginGuideActivity wxloginguideactivity) {
        activity = wxloginguideactivity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithWeChat();
    }
}
