/*
 * Button handler for the prompt shown when the bound-broker retry fails with a code other than
 * 202. It broadcasts unbind-all, which the dialog's receiver turns into the no-broker prompt while
 * it is still registered.
 */
package com.tencent.portfolio.market;

import android.content.Intent;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog.TransactionPromptListener;

class HSIPOOneKeyUnbindPromptListener implements TransactionPromptDialog.TransactionPromptListener {
    final HSIPOOneKeyBrokerBindCallback callback;

    HSIPOOneKeyUnbindPromptListener(HSIPOOneKeyBrokerBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClicked() {
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        callback.dialog.context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }
}
