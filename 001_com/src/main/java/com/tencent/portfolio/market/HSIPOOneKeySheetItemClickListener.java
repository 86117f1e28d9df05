/*
 * Applies a broker picked from the switch sheet: position indexes boundBrokers, the choice is
 * stored in TradeUserInfoManager, and the switch broadcast tells receivers, the dialog's own
 * included, to reload.
 */
package com.tencent.portfolio.market;

import android.content.Intent;

import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.widget.BottomSheetDialog;
import com.tencent.portfolio.widget.BottomSheetDialog.OnSheetItemClickListener;

class HSIPOOneKeySheetItemClickListener implements BottomSheetDialog.OnSheetItemClickListener {
    final HSIPOOneKeyDialog dialog;

    HSIPOOneKeySheetItemClickListener(HSIPOOneKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClickItem(int position) {
        // A null list or an out-of-range position is ignored without any broadcast.
        if (dialog.boundBrokers != null && position >= 0 && position < dialog.boundBrokers.size()) {
            dialog.selectedBroker = dialog.boundBrokers.get(position);
            TradeUserInfoManager.INSTANCE.saveSelectBroker(dialog.selectedBroker);
            Intent intent2 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
            dialog.context.sendBroadcast(intent2, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }
}
