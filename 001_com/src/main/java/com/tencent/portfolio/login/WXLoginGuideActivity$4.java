/*
 * Handler for the negative button of the auth-failed dialog: it only dismisses the dialog and
 * leaves the activity and the login state untouched.
 */
package com.tencent.portfolio.login;

import android.content.DialogInterface;

class WXLoginGuideActivity$4 implements DialogInterface.OnClickListener {
    final WXLoginGuideActivity activity;

    WXLoginGuideActivity$4(WXLoginGuideActivity wxloginguideactivity) {
        activity = wxloginguideactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
