/*
 * Click listener for a dialog button of the login guide activity. It starts a browser view of a
 * fixed web address from that activity.
 */
package com.tencent.portfolio.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WXQQLoginGuideActivity$14 implements DialogInterface.OnClickListener {
    final WXQQLoginGuideActivity activity;

    WXQQLoginGuideActivity$14(WXQQLoginGuideActivity paramWXQQLoginActivity) {
        this.activity = paramWXQQLoginActivity;
    }

    /**
     * The download button opens the mobile QQ page in the browser.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any exception, for example when no app handles ACTION_VIEW, is swallowed, so the click
        // then does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.qq.com"));
            // The browser starts in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
