/*
 * Handles a two-button alert dialog: the left button closes the activity held in context, and the
 * right one passes context and quitAfter on to the dialog helper.
 */
package com.tencent.portfolio.login;

import android.app.Activity;
import android.content.Context;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.utils.CommonAlertDialog;

class LoginDialogListener implements CommonAlertDialog.OnDialogClickListener {
    boolean quitAfter;
    Context context;
    LoginDialogHelper dialogHelper;

    @Override
    public void dialogLeftListener() {
        // Here context must be an Activity, or the cast throws ClassCastException.
        TPActivityHelper.closeActivity((Activity) context);
    }

    @Override
    public void dialogRightListener() {
        dialogHelper.openMobileQQSite(context , quitAfter);
    }
}
