/*
 * Dialog button listener whose caller fills in context, helper and finishActivity: the left button
 * closes context as an Activity, and the right opens the mobile QQ site through helper, optionally
 * closing afterwards.
 */
package com.tencent.portfolio.login;

import android.app.Activity;
import android.content.Context;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.utils.CommonAlertDialog;

class OpenMobileQqListener implements CommonAlertDialog.OnDialogClickListener {
    boolean finishActivity;
    LoginDialogHelper helper;

    Context context;

    @Override
    public void dialogLeftListener() {
        //关闭登录页
        TPActivityHelper.closeActivity((Activity) context);
    }

    @Override
    public void dialogRightListener() {
        //打开QQ官网
        helper.openMobileQQSite(context, finishActivity);
    }
}
