/*
 * Button handler for the prompt shown when the bound-broker retry fails with code 202. It sends no
 * request itself; like the other prompt listener, it only broadcasts unbind-all, which the
 * dialog's receiver turns into the no-broker prompt.
 */
package com.tencent.portfolio.market;

import android.content.Intent;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog.TransactionPromptListener;

class HSIPOOneKeyUnbindPromptRetryListener implements TransactionPromptDialog.TransactionPromptListener {
    final HSIPOOneKeyBrokerBindCallback callback;

    HSIPOOneKeyUnbindPromptRetryListener(HSIPOOneKeyBrokerBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClicked() {
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        callback.dialog.context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }
}
