/*
 * Shows and hides one shared login progress dialog and offers two account-login helpers.
 * showLoginDialog replaces any open dialog with a new one. It then restarts a single, lazily
 * created timer whose tick dismisses the dialog and stops itself, so the dialog does not outlast
 * one timer period unless it is shown again. dismissLoginDialog clears the shared dialog field;
 * the login activities call it on success, failure, cancel and activity results. openMobileQQSite
 * opens a fixed site in a view intent and can close the calling login activity afterwards.
 */
package com.tencent.portfolio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTimer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;

public class LoginDialogHelper {

    private CustomProgressDialog progressDialog;

    private TPTimer timer;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class LoginDialogHelperHolder {
        static LoginDialogHelper INSTANCE = new LoginDialogHelper();
    }

    private LoginDialogHelper() {

    }

    public static LoginDialogHelper getInstance() {
        return LoginDialogHelperHolder.INSTANCE;
    }

    /**
     * NEW_TASK lets startActivity work from a non-Activity context. When finishLoginSelector is
     * true, context is cast to Activity and quit after 50. A context that is not an Activity
     * throws there and, like any launch failure, ends in the empty catch.
     */
    final void openMobileQQSite(Context context,boolean finishLoginSelector){
        try{
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://mobile.qq.com"));
            if(context != null){
                context.startActivity(intent);
            }
            //关闭登录页
            if(finishLoginSelector) {
                TPActivityHelper.delaySilentQuitActivity((Activity) context,50);
            }
        }catch (Exception e){}

    }

    /**
     * 不能快速登录时的帐号登录提示：左键关闭当前登录页，右键打开手机QQ官网，quitAfter为true时随后关闭当前页
     */
    public void showAccountLoginDialog(Context context, boolean quitAfter) {
        LoginDialogListener listener = new LoginDialogListener();
        listener.context = context;
        listener.quitAfter = quitAfter;
        listener.dialogHelper = this;

        CommonAlertDialog dialog = new CommonAlertDialog(context,
                context.getString(R.string.login_account_dialog_title),
                context.getString(R.string.login_account_dialog_message),
                context.getString(R.string.login_account_dialog_cancel),
                context.getString(R.string.login_account_dialog_confirm));
        dialog.setOnDiaLogClickListener(listener);
        dialog.showDialog();
    }

    public void showLoginDialog(Context context){
        // Dismissing first also sets progressDialog to null, so the check below always passes and
        // every call builds a fresh dialog.
        dismissLoginDialog();

        if(progressDialog == null){
            // The text comes from the application context's resources, while the dialog itself is
            // tied to the caller's context.
            String loginNow = PConfiguration.sApplicationContext.getResources().getString(R.string.loginviewTipsloginNow);
            progressDialog = CustomProgressDialog.createDialog(context, loginNow);
            progressDialog.setCancelable(true);
        }

        progressDialog.show();

        try {
            if(timer == null){
                //创建timer，到时后隐藏登录框
                timer = new TPTimer(new TPTimer.TPTimerCallBack() {
                    @Override
                    public void timeTicked(TPTimer timerParam) {
                        QLog.d("LoginDialogHelper", "登录框timer时间到：");
                        QLog.d("LoginDialogHelper","登录框timer停止：");

                        // The callback stops the shared timer field, not timerParam; after this
                        // tick the dialog stays hidden until showLoginDialog runs again.
                        dismissLoginDialog();
                        timer.stopTimer();
                    }
                });
            }
            //停止timer后重新启动
            timer.stopTimer();
            // Because of the stop above, calling showLoginDialog again resets the countdown to a
            // full 15.0 instead of keeping the earlier deadline.
            timer.startTimer(15.0F);
            QLog.d("LoginDialogHelper", "登录框timer启动：");
            QLog.d("LoginDialogHelper", "登录框展示：");

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void dismissLoginDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
            // Clearing the field makes a repeated call skip the dismiss and forces the next show
            // to create a new dialog.
            progressDialog = null;
        }

        QLog.d("LoginDialogHelper","登录框隐藏：");
    }

}
