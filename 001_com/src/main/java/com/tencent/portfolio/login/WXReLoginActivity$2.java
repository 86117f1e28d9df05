/*
 * Handler for the second button: it opens QQStockActivity from the re-login screen, passing null
 * as the extra argument, and unlike the login button it leaves this screen open.
 */
package com.tencent.portfolio.login;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;

class WXReLoginActivity$2 implements View.OnClickListener {
    final WXReLoginActivity activity;

    WXReLoginActivity$2(WXReLoginActivity wxreloginactivity) {
        activity = wxreloginactivity;
    }

    @Override
    public void onClick(View v) {
        TPActivityHelper.showActivity(activity, QQStockActivity.class, null);
    }
}
