/*
 * Passes the transaction broadcasts from registerBrokerReceiver on to the one-key dialog.
 * Unbind-all shows the no-broker prompt, switch-broker and has-bind-change reload broker state,
 * bind-broker dismisses the dialog, and cancel-validation closes the login dialog. Other actions
 * are ignored.
 */
package com.tencent.portfolio.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.utility.QLog;

public class HSIPOOneKeyDialog$TransactionForegroundReceiver extends BroadcastReceiver {
    final HSIPOOneKeyDialog dialog;

    public HSIPOOneKeyDialog$TransactionForegroundReceiver(HSIPOOneKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QLog.d("transaction_tag", "getAction: " + intent.getAction());
        // The IntentFilter admits only these five actions, so an intent delivered through that
        // registration always matches one of the branches.
        if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION")) {
            dialog.showNoBrokerPrompt();
        } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION")) {
            dialog.onSwitchBroker(intent);
        } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION")) {
            dialog.dismissFromBroadcast();
        } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION")) {
            dialog.dismissLoginDialog();
        } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION")) {
            dialog.onHasBindBrokerChange(intent);
        }
    }
}
