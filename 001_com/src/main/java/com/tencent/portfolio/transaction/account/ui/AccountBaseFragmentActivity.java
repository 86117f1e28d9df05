/*
 * Base activity for account screens: it reads account parameters from the launching intent, shows
 * a shared progress dialog and error prompts, and reacts to login-state changes and account
 * broadcasts. onCreate registers this activity as a login-state listener and registers a
 * permission-guarded receiver, then parses the intent; onDestroy undoes both and dismisses the
 * dialog. Logout and conflict broadcasts close the activity, while a complete broadcast calls the
 * overridable onCompleteAction. A logout reported by the login component is re-sent as a
 * broadcast, which this activity's own receiver also listens for.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

public class AccountBaseFragmentActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener {

    private final static String TAG = "AccountBaseFragmentActivity";

    /**
     * Values for mEnterType, read from the "enter_type" extra.
     */
    public final static int ENTER_TYPE_REGULAR = 0;
    public final static int ENTER_TYPE_REJECT = 1;

    protected String mQsId = "";
    protected String mQsName = "";
    protected String mPhone = "";
    /**
     * Kept at "2" unless the intent supplies a non-empty "image_size_level".
     */
    protected String mImageDefinition = "2";
    protected int mEnterType = ENTER_TYPE_REGULAR;

    private TransactionProgressDialog mTransactionProgressDialog;
    private AccountForegroundReceiver mReceiver = null;
    private PortfolioLogin mPortfolioLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login component is looked up by key; if it is null, no listener is added and login
        // actions are skipped.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if(mPortfolioLogin != null){
            mPortfolioLogin.addLoginStateListener(this);
        }


        registerGoForegroundReceiver();
        parseIntent();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // getStringExtra returns null for a missing extra, so the "" defaults are replaced by
            // null when the intent lacks these keys.
            mQsId = intent.getStringExtra("qs_id");
            mQsName = intent.getStringExtra("qs_name");
            mPhone = intent.getStringExtra("phone");
            // A missing "enter_type" yields 0, which is ENTER_TYPE_REGULAR.
            mEnterType = intent.getIntExtra("enter_type", 0);
            String imageDefinition = intent.getStringExtra("image_size_level");
            if(!TextUtils.isEmpty(imageDefinition)){
                mImageDefinition = imageDefinition;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        // Instance state is intentionally not saved
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterGoForegroundReceiver();
        dismissTransactionProgressDialog();
        // Dropping the reference lets a later show call build a new dialog instead of reusing this
        // one.
        mTransactionProgressDialog = null;
        if(mPortfolioLogin != null){
            mPortfolioLogin.removeLoginStateListener(this);
        }

    }

    public void showTransactionProgressDialog(int progressDialogType) {
        // The dialog is created once and then reused, so the cancel listener is attached only at
        // creation; later calls just change its type and show it again.
        if (mTransactionProgressDialog == null) {
            mTransactionProgressDialog = TransactionProgressDialog.createDialog(this);
            mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    // Cancelling the dialog runs the hook, which by default closes the whole
                    // activity.
                    onProgressDialogCancel();
                }
            });
        }
        mTransactionProgressDialog.setProgressDialogType(progressDialogType);
        mTransactionProgressDialog.show();
    }

    /**
     * Subclasses override this to react differently when the user cancels the progress dialog.
     */
    protected void onProgressDialogCancel() {
        TPActivityHelper.closeActivity(this);
    }

    public void dismissTransactionProgressDialog() {
        if (mTransactionProgressDialog != null && mTransactionProgressDialog.isShowing()) {
            mTransactionProgressDialog.dismiss();
        }
    }

    public void showRequestSuccess(String message) {

        TPToast.showToast((ViewGroup) getWindow().getDecorView(), message);
    }

    public void showPortfolioLoginDialog() {
        // The login model is fetched again and stored, so onDestroy later removes the listener
        // from this latest instance.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if(mPortfolioLogin != null){
            mPortfolioLogin.doLoginAction(this,17);
        }
    }

    /**
     * A non-zero errorCode opens a prompt dialog; a zero errorCode shows a toast. For example,
     * errorCode 500 with errorMsg "x" shows "x(500)" with a button that does nothing.
     */
    public void showRequestFail(int tryCount, int rcode, int errorCode, String errorMsg) {
        if(errorCode != 0){
            if(errorCode == 607){
                TransactionPromptDialog.createDialog(this)
                        .setPromptContent("当前手机号已在其他自选股账号提交开户申请，请确认账号后重试(" + errorCode + ")")
                        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {}
                        }).show();
            }else if(errorCode == 608){
                TransactionPromptDialog.createDialog(this)
                        .setPromptContent("当前手机号正在其他自选股账号提交开户申请，请确认账号后重试(" + errorCode + ")")
                        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {
                                // Confirming sends the conflict broadcast, which
                                // AccountForegroundReceiver answers by closing this activity.
                                Intent i = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION");
                                sendBroadcast(i,"com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
                            }
                        }).show();
            }else{
                TransactionPromptDialog.createDialog(this)
                        .setPromptContent(errorMsg + "(" + errorCode + ")")
                        .setPositiveBtn("确定", null).show();
            }
        }else{
            // With errorCode 0, a non-zero tryCount shows the design-spec toast; tryCount 0 shows
            // a TPToast on the decor view for 2.0f.
            if(tryCount != 0){
                DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
            }else{
                TPToast.showToast((ViewGroup) getWindow().getDecorView(), "请求数据失败", 2.0f);
            }
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginUIState) {
        // 1282 and 1283 open the login dialog, 1284 broadcasts a logout, and any other state is
        // ignored.
        switch (loginUIState) {
            case 1282:
            case 1283:
                openQQLoginDialog();
                break;
            case 1284:
                logoutAction();
                break;
            default:
                break;
        }
    }

    private void openQQLoginDialog() {
        // The login dialog is requested only while isVisible() reports true.
        if(isVisible()){
            showPortfolioLoginDialog();
        }
    }

    private void logoutAction() {
        Intent i=new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_UINLOGOUT_ACTION");
        sendBroadcast(i,"com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
    }


    private void registerGoForegroundReceiver(){
        mReceiver = new AccountForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.ACCOUNT_BROADCAST_UINLOGOUT_ACTION");
        filter.addAction("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION");
        filter.addAction("com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION");
        // Because of the permission argument, only broadcasts from senders holding that permission
        // reach this receiver.
        registerReceiver(mReceiver, filter, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION", null);
    }

    private void unregisterGoForegroundReceiver() {
        if (mReceiver != null) {
            // Clearing the field makes a repeated call a no-op rather than unregistering twice.
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * By default the activity closes with transition arguments 0, 0; subclasses override this to
     * handle completion themselves.
     */
    protected void onCompleteAction(){
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    public class AccountForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("account_tag", "getAction: " + intent.getAction());
            // The filter admits only these three actions; logout and conflict both close the
            // activity, while complete goes through the overridable hook.
            if (intent.getAction().equals("com.tencent.portfolio.ACCOUNT_BROADCAST_UINLOGOUT_ACTION")) {
                TPActivityHelper.closeActivity(AccountBaseFragmentActivity.this, 0, 0);
            }else if (intent.getAction().equals("com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION")) {
                TPActivityHelper.closeActivity(AccountBaseFragmentActivity.this, 0, 0);
            }else if(intent.getAction().equals("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION")){
                onCompleteAction();
            }
        }
    }
}
