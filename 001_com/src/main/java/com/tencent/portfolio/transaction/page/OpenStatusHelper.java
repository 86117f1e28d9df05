/*
 * Looks up the login-account state for one broker id and opens the matching account page. A
 * progress dialog is shown first, and a login-account request goes out to AccountCallCenter. The
 * dialog is shared with that request's two callbacks, and each path closes it. On success,
 * openAccountMainActivity picks a page from data.acct_status. On failure, showRequestFail turns
 * the error codes into a prompt dialog or a toast. All members are static and no state is kept
 * between calls.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.account.ui.AccountBindBankCardActivity;
import com.tencent.portfolio.transaction.account.ui.AccountMainActivity;
import com.tencent.portfolio.transaction.account.ui.AccountSetPasswordActivity;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

/**
 * 查询开户状态，并根据状态跳转到对应的开户页面
 */

public class OpenStatusHelper {
    public static final String TAG = "TPTradeWebview";
    /**
     * Callers should pass an Activity as context, because the network-error branch of
     * showRequestFail casts it to Activity for the toast.
     */
    public static void getOpenStatus(final Context context, final String qsId, final String qsName){
        final TransactionProgressDialog mLoadDialog = TransactionProgressDialog.createDialog(context);
        mLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog only closes it; no cancel is sent for the request here.
                dialog.cancel();
            }
        });
        mLoadDialog.setProgressDialogType(0);
        mLoadDialog.show();
        // Any login-account request still pending from an earlier call is cancelled before the new
        // one is issued.
        AccountCallCenter.shared().cancelLoginAccountRequest();
        // A false return means the request was not issued, so no callback will close the dialog
        // and it is closed here. mLoadDialog is a final local that is assigned once, so the null
        // check always passes.
        if (!AccountCallCenter.shared().executeLoginAccount(qsId, "11111111111", new AccountCallCenter.LoginAccountDelegate() {
            @Override
            public void onLoginAccountComplete(LoginAccountData data, boolean outofdate, long serverTime) {
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
                Log.d(TAG, "onLoginAccountComplete()--" + data.acct_status);
                // Routing happens only after the dialog is gone, so the new page does not open
                // underneath it.
                openAccountMainActivity(context, qsId, qsName, data);
            }

            @Override
            public void onLoginAccountFailed(int reqCode, int errorType, int errCode, String errMsg) {
                Log.d(TAG, "onLoginAccountFailed()--" + reqCode + " |  " + errorType + " |  " + errCode + " |  " + errMsg);
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
                // The dialog is dismissed before the prompt, so the two never overlap.
                showRequestFail(context, reqCode, errCode, errMsg);
            }
        }) && mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * errCode is checked before netreqCode. 607 shows a fixed conflict prompt whose button does
     * nothing. 608 shows a similar prompt whose button sends a broadcast. Any other non-zero
     * errCode shows the server message, so errMsg "x" with errCode 500 shows "x(500)". Only when
     * errCode is 0 and netreqCode is non-zero does a network toast appear. When both are 0,
     * nothing is shown.
     */
    private static void showRequestFail(Context context, int netreqCode, int errCode, String errMsg) {
        if (errCode != 0) {
            if (errCode != 607) {
                if (errCode == 608) {
                    TransactionPromptDialog.createDialog(context).setPromptContent("当前手机号正在其他自选股账号提交开户申请，请确认账号后重试(" + errCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            Intent intent = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION");
                            // Only receivers that hold the given permission get this broadcast.
                            context.sendBroadcast(intent, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
                        }
                    }).show();
                    return;
                } else {
                    TransactionPromptDialog.createDialog(context).setPromptContent(errMsg + "(" + errCode + ")").setPositiveBtn("确定", null).show();
                    return;
                }
            }
            TransactionPromptDialog.createDialog(context).setPromptContent("当前手机号已在其他自选股账号提交开户申请，请确认账号后重试(" + errCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                @Override
                public void onBtnClicked() {
                }
            }).show();
        } else if (netreqCode != 0) {
            DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
        }
    }

    /**
     * acct_status 1, 4, 5 and 8 open AccountMainActivity, 6 opens AccountSetPasswordActivity and 7
     * opens AccountBindBankCardActivity. An empty status or any other value opens nothing. Every
     * opened page gets the same set of extras.
     */
    private static void openAccountMainActivity(Context context, String qsId, String qsName, LoginAccountData data) {
        Intent intent;
        String gotoStep = data.self_phase;
        if (!TextUtils.isEmpty(data.acct_status)) {
            if (!"1".equals(data.acct_status) && !"4".equals(data.acct_status) && !"5".equals(data.acct_status) && !"8".equals(data.acct_status)) {
                if ("6".equals(data.acct_status)) {
                    intent = new Intent(context, AccountSetPasswordActivity.class);
                } else if ("7".equals(data.acct_status)) {
                    intent = new Intent(context, AccountBindBankCardActivity.class);
                } else {
                    intent = null;
                }
            } else {
                intent = new Intent(context, AccountMainActivity.class);
            }
            // For status 8 the page gets an empty goto_step instead of data.self_phase.
            if ("8".equals(data.acct_status)) {
                gotoStep = "";
            }
            if (intent != null) {
                intent.putExtra("qs_id", qsId);
                intent.putExtra("qs_name", qsName);
                intent.putExtra("login_account_data", data);
                intent.putExtra("goto_step", gotoStep);
                intent.putExtra("phone", data.phone);
                // enter_type is always 1 from this entry point.
                intent.putExtra("enter_type", 1);
                context.startActivity(intent);
            }
        }
    }

}
