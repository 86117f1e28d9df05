/*
 * Handler for the positive button of the auth-failed dialog: it retries the WeChat login through
 * the activity and then dismisses the dialog.
 */
package com.tencent.portfolio.login;

import android.content.DialogInterface;

class WXLoginGuideActivity$3 implements DialogInterface.OnClickListener {
    final WXLoginGuideActivity activity;

    WXLoginGuideActivity$3(WXLoginGuideActivity wxloginguideactivity) {
        activity = wxloginguideactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loginWithWeChat();
        dialog.dismiss();
    }
}
