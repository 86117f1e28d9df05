/*
 * Links the transaction login dialog back to the one-key dialog. On success, handleLoginAction
 * repeats the step named by requestCode; on failure, a prompt or toast is shown; on cancel,
 * nothing happens.
 */
package com.tencent.portfolio.market;

import android.text.TextUtils;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.transaction.ui.TransactionLoginDialog;
import com.tencent.portfolio.transaction.ui.TransactionLoginDialog.TransactionLoginDialogListener;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

class HSIPOOneKeyLoginDialogListener implements TransactionLoginDialog.TransactionLoginDialogListener {
    final HSIPOOneKeyDialog dialog;

    HSIPOOneKeyLoginDialogListener(HSIPOOneKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoginCompleted(int requestCode) {
        dialog.handleLoginAction(requestCode);
    }

    @Override
    public void onLoginFail(int response, int subResponse, int errorCode, String desc) {
        // A server code with a message becomes a prompt, where 202 shows the message alone and
        // other codes are appended; otherwise a non-zero response gives an error toast, and
        // anything else a generic toast.
        if (errorCode != 0 && !TextUtils.isEmpty(desc)) {
            if (errorCode == 202) {
                TransactionPromptDialog.createDialog(dialog.context).setPromptContent(desc).setPositiveBtn("确定", null).show();
            } else {
                TransactionPromptDialog.createDialog(dialog.context).setPromptContent(desc + "(" + errorCode + ")").setPositiveBtn("确定", null).show();
            }
        } else if (response != 0) {
            TPToast.showErrorToast(dialog.contentLayout, 1);
        } else {
            TPToast.showToast(dialog.contentLayout, "请求数据失败", 2.0f);
        }
    }

    @Override
    public void onLoginCancel() {
        // The login dialog closes itself; the one-key dialog stays open as it was.
    }
}
