/*
 * Keeps one progress dialog per helper instance and offers a static dialog that asks whether to
 * restore an account still in its deregistration cooling-off period. Each call to
 * showProgressDialog dismisses and clears any existing dialog before showing one.
 * dismissProgressDialog can be called repeatedly; when no dialog exists it only logs.
 */
package com.tencent.portfolio.publicservice.login;

import android.app.Activity;
import android.content.Context;

import com.example.bizloginsmodule.R;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 登录弹窗帮助类
 */
public class LoginDialogHelper {

    private CustomProgressDialog progressDialog;

    /**
     * 弹出进度框
     */
    public void showProgressDialog(Context context) {
        // This nulls the field, so the check below always passes and a new dialog is built with
        // the given context on every call.
        dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context, PConfigurationCore.sApplicationContext.getResources().getString(R.string.loginviewTipsloginNow));
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        QLog.d("LoginDialogHelper","登录框隐藏：");
    }

    /**
     * 弹框提示是否恢复注销的账户
     */
    public static void showRecoverAccountDialog(CommonAlertDialog.OnDialogClickListener listener) {
        int blackColor = SkinResourcesUtils.a(R.color.color_black_000000);
        int blueColor = SkinResourcesUtils.a(R.color.color_blue_007aff);
        // The dialog attaches to the most recent valid activity, not to a caller-supplied one, and
        // the listener decides what each button does.
        Activity activity = TPActivityUtil.getSingleton().peakLastValidActivity();
        final CommonAlertDialog dialog = new CommonAlertDialog(activity, "恢复账号信息",
                "该帐号处于注销考虑期，当前登录视为撤销注销，您的账号信息将被恢复",
                "取消", "确认恢复", blackColor, blueColor);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDiaLogClickListener(listener);
        dialog.showDialog();
    }

}
