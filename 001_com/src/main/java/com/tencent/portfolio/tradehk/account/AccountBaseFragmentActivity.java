/*
 * A base activity for account screens that ties their lifetime to login state and account
 * broadcasts. onCreate registers it as a login-state listener, registers a receiver for the
 * logout, complete and conflict actions under the account broadcast permission, and copies intent
 * extras into protected fields. onDestroy undoes both registrations and dismisses the progress
 * dialog. A lost login prompts a new login while the screen is visible, and a logout is
 * rebroadcast so every open account screen closes.
 */
package com.tencent.portfolio.tradehk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

public class AccountBaseFragmentActivity extends TPBaseFragmentActivity
        implements PortfolioLoginStateListener {

    private TransactionProgressDialog progressDialog;
    protected String qsId = "";
    protected String qsName = "";
    protected String phone = "";
    protected String imageSizeLevel = "2";
    public final static int ENTER_TYPE_REGULAR = 0;//正常流程
    public final static int ENTER_TYPE_REJECT = 1;//重新填写信息
    protected int enterType = ENTER_TYPE_REGULAR;//默认正常流程
    private LoginComponent loginComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册登陆状态监听
        loginComponent = MDMG.getComponent(LoginComponent.class);
        if(loginComponent!=null) {
            loginComponent.addLoginStateListener(this);
        }
        // 注册账户广播接收器
        registerForegroundReceiver();
        // extras
        parseIntentExtras();

    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        if(intent != null){
            // With an intent present, getStringExtra replaces the empty defaults and yields null
            // for any missing extra.
            qsId = intent.getStringExtra("qs_id");
            qsName = intent.getStringExtra("qs_name");
            phone = intent.getStringExtra("phone");
            enterType = intent.getIntExtra("enter_type",ENTER_TYPE_REGULAR);
            String sizeLevel = intent.getStringExtra("image_size_level");
            // Unlike the string fields above, the image size level keeps "2" when the extra is
            // missing or empty.
            if(!TextUtils.isEmpty(sizeLevel)){
                imageSizeLevel = sizeLevel;
            }
        }
    }

    /**
     * Extras are parsed only in onCreate, so a new intent delivered here does not update qsId,
     * phone or the other fields.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        unregisterForegroundReceiver();
        dismissTransactionProgressDialog();
        progressDialog = null;
        if(loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
        }
    }

    /**
     * Without a super call nothing is saved for recreation, including fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // 不保存实例状态
    }

    /**
     * The dialog is created once and reused, and each call only changes its type and shows it.
     * Cancelling it also closes the activity through finishActivity.
     */
    public void showTransactionProgressDialog(int type) {
        if (progressDialog == null) {
            progressDialog = TransactionProgressDialog.createDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    AccountBaseFragmentActivity.this.finishActivity();
                }
            });
        }
        progressDialog.setProgressDialogType(type);
        progressDialog.show();
    }

    protected void finishActivity() {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so onDestroy can call
     * it unconditionally.
     */
    public void dismissTransactionProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showRequestSuccess(String msg) {
        TPToast.showToast((ViewGroup) getWindow().getDecorView(), msg);
    }

    /**
     * Re-fetches the login component into the same field onDestroy uses to remove the listener,
     * then launches login passing 17.
     */
    public void showPortfolioLoginDialog() {
        loginComponent = MDMG.getComponent(LoginComponent.class);
        if(loginComponent!=null){
            loginComponent.launchLogin(this, 17);
        }
    }

    /**
     * A nonzero errorCode takes priority and appears in a prompt dialog with the code in
     * parentheses; 607 and 608 get fixed texts, and other codes show errorMsg. Only when errorCode
     * is 0 does errorType matter: nonzero gives a network-error toast, and zero gives a generic
     * request-failed toast.
     */
    public void showRequestFail(int errorType, int iError, int errorCode, String errorMsg) {
        if (errorCode != 0) {
            if (errorCode == 607) {
                TransactionPromptDialog.createDialog(this).setPromptContent(("当前手机号已在其他自选股账号提交开户申请，请确认账号后重试(" + errorCode + ")"))
                        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {

                            }
                        }).show();
            } else if (errorCode == 608) {
                TransactionPromptDialog.createDialog(this).setPromptContent(("当前手机号正在其他自选股账号提交开户申请，请确认账号后重试(" + errorCode + ")"))
                        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {
                                // 发送广播，关闭开户相关界面。
                                Intent intentConflict = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION");
                                // Every registered AccountForegroundReceiver, including this
                                // activity's own, receives this broadcast and closes its screen.
                                sendBroadcast(intentConflict, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
                            }
                        }).show();
            } else {
                TransactionPromptDialog.createDialog(this).setPromptContent(errorMsg + "(" + errorCode + ")")
                        .setPositiveBtn("确定", null)
                        .show();
            }
        } else {
            if (errorType != 0) {
                DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
            } else {
                TPToast.showToast((ViewGroup) this.getWindow().getDecorView(), "请求数据失败", 2.0F);
            }
        }

    }

    /**
     * 1282 and 1283 open login only while this activity is visible, so background account screens
     * do not each launch it; 1284 becomes the logout broadcast that closes every account screen.
     */
    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        if (loginState == 1282
                || loginState == 1283) {
            if (!isVisible()) {
                return;
            }
            // 如果登录失效了，提示登录
            showPortfolioLoginDialog();
        } else if (loginState == 1284) {
            // 如果退出登录了，发送广播
            Intent intent = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_UINLOGOUT_ACTION");
            sendBroadcast(intent, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
        }
    }

    // 账户广播接收器
    private AccountForegroundReceiver foregroundReceiver = null;

    /**
     * The receiver accepts only broadcasts sent with the account permission, the same permission
     * this class uses when sending logout and conflict.
     */
    private void registerForegroundReceiver() {
        foregroundReceiver = new AccountForegroundReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.ACCOUNT_BROADCAST_UINLOGOUT_ACTION");
        intentFilter.addAction("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION");
        intentFilter.addAction("com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION");
        TradeBroadcastCompat.registerReceiverWithPermission(this, foregroundReceiver, intentFilter, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
    }

    /**
     * This runs only from onDestroy, so the receiver stays registered for the whole activity
     * lifetime.
     */
    private void unregisterForegroundReceiver() {
        TradeBroadcastCompat.unregisterReceiver(this,foregroundReceiver);
        foregroundReceiver = null;
    }

    /**
     * An inner class so it can close its enclosing activity. Logout and conflict close it
     * directly, and complete goes through the overridable finishWithoutAnimation.
     */
    public class AccountForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("account_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.ACCOUNT_BROADCAST_UINLOGOUT_ACTION")) {
                TPActivityHelper.closeActivity(AccountBaseFragmentActivity.this, 0, 0);
            } else if (intent.getAction().equals("com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION")) {
                TPActivityHelper.closeActivity(AccountBaseFragmentActivity.this, 0, 0);
            } else if (intent.getAction().equals("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION")) {
                finishWithoutAnimation();
            }
        }
    }

    /**
     * By default this makes the same closeActivity(this, 0, 0) call that the logout and conflict
     * branches make directly.
     */
    protected void finishWithoutAnimation() {
        TPActivityHelper.closeActivity(this, 0 , 0);
    }
}
