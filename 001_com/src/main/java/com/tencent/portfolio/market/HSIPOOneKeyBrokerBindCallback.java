/*
 * Handles the bound-broker list that the one-key dialog fetches again after a token or
 * other-device error, and then reopens the transaction login. On failure it hides the progress
 * dialog and shows a prompt whose button broadcasts unbind-all. On success it stores the broker
 * lists in TradeUserInfoManager and broadcasts unbind-all when nothing is bound. It picks a new
 * selected broker when the stored one is no longer bound, and broadcasts a has-bind change when
 * the list differs from the dialog's cached copy. Finally it calls showTransactionLogin with the
 * values captured at construction.
 */
package com.tencent.portfolio.market;

import android.content.Intent;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.GetBoundBrokersDelegate;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

class HSIPOOneKeyBrokerBindCallback implements GetBoundBrokersDelegate {
    final HSIPOOneKeyDialog dialog;
    /**
     * handleRequestError passes 3 or 4 as loginType and the error description as message;
     * loginType, message and requestCode all reach showTransactionLogin unchanged.
     */
    final int loginType;
    final String message;
    final int requestCode;

    HSIPOOneKeyBrokerBindCallback(HSIPOOneKeyDialog dialog, int loginType, String message, int requestCode) {
        this.dialog = dialog;
        this.loginType = loginType;
        this.message = message;
        this.requestCode = requestCode;
    }

    @Override
    public void onGetBoundBrokersFailed(int response, int subResponse, int errorCode, String message) {
        QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersFailed");
        dialog.hideProgress();
        // Error 202 shows the server message as it is; any other code is appended in parentheses,
        // so message "x" with code 5 becomes "x(5)". Both prompt buttons only broadcast
        // unbind-all.
        if (errorCode == 202) {
            TransactionPromptDialog.createDialog(dialog.context).setPromptContent(message).setPositiveBtn("确定", new HSIPOOneKeyUnbindPromptRetryListener(this)).show();
        } else {
            TransactionPromptDialog.createDialog(dialog.context).setPromptContent(message + "(" + errorCode + ")").setPositiveBtn("确定", new HSIPOOneKeyUnbindPromptListener(this)).show();
        }
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData data, boolean netResult, long timestamp) {
        QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersComplete");
        dialog.hideProgress();
        if (data != null) {
            // The lists are saved before any check, so the stored state matches the response even
            // when the method returns early below.
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers, data.mCanBindBrokers);
            // A missing or empty bound list means no broker is left, so unbind-all is broadcast
            // and no login is opened.
            if (data.mHasBindBrokers == null || data.mHasBindBrokers.size() <= 0) {
                Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                dialog.context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                return;
            }
            // contains relies on BrokerInfoData.equals to compare the stored selection with the
            // fresh entries.
            if (!data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())) {
                QLog.d("transaction_tag", "!data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())");
                BrokerInfoData defaultBroker = null;
                // A broker whose ID matches the dialog's selectedBroker wins and ends the scan.
                // Otherwise the last entry with mDefaultType 1 is kept, and null is saved if
                // neither exists. Example: [A(default 1), B(selected ID)] gives B; [A(default 1),
                // C(default 1)] with no ID match gives C.
                for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                    if (data.mHasBindBrokers.get(i) != null) {
                        if (data.mHasBindBrokers.get(i).mDefaultType == 1) {
                            defaultBroker = data.mHasBindBrokers.get(i);
                        }

                        if (dialog.selectedBroker != null && dialog.selectedBroker.mBrokerID.equals(data.mHasBindBrokers.get(i).mBrokerID)) {
                            defaultBroker = data.mHasBindBrokers.get(i);
                            break;
                        }
                    }
                }
                TradeUserInfoManager.INSTANCE.saveSelectBroker(defaultBroker);
                // While the dialog's receiver is registered, this broadcast reaches
                // onSwitchBroker, which reloads selectedBroker and boundBrokers from
                // TradeUserInfoManager.
                Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                dialog.context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            }
            boolean isBindSame = false;
            // The comparison runs only when both lists exist and have the same size. Entries are
            // compared by index, so the same brokers in another order also count as a change.
            if (!(data.mHasBindBrokers == null || dialog.boundBrokers == null || data.mHasBindBrokers.size() != dialog.boundBrokers.size())) {
                isBindSame = true;
                for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                    if (!data.mHasBindBrokers.get(i).equals(dialog.boundBrokers.get(i))) {
                        isBindSame = false;
                        break;
                    }
                }
                if (!isBindSame) {
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                    dialog.context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            }
            QLog.d("transaction_tag", "execute startLoginActivity");
            // The broker argument is null. If login succeeds, handleLoginAction uses requestCode
            // to rerun requestCipoDetail (1) or submitOrders (2).
            dialog.showTransactionLogin(loginType, message, null, requestCode);
            return;
        }
        // A null result is treated the same as an empty bound list.
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        dialog.context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }
}
