/*
 * Refreshes the owning DealStatisticsModule when an app-local refresh broadcast arrives, but only
 * if the broadcast's "stockCode" extra equals the module's current stock code. register and
 * unregister go through LocalBroadcastManager with the module's context and track a registered
 * flag. Repeated calls are no-ops, and nothing is registered while that context is null.
 */
package com.tencent.portfolio.stockdetails.dealStatistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DealStatisticsModule$StockRefreshReceiver extends BroadcastReceiver {
    final DealStatisticsModule module;
    private boolean registered = false;

    public DealStatisticsModule$StockRefreshReceiver(DealStatisticsModule dealStatisticsModule) {
        this.module = dealStatisticsModule;
    }

    public void onReceive(Context context, Intent intent) {
        String stockCode = intent.getStringExtra("stockCode");
        // A broadcast without the flag counts as an automatic refresh, which the module may skip
        // while its refresh interval has not passed.
        boolean isAutoRefresh = intent.getBooleanExtra("isAutoRefresh", true);
        if (this.module.stockData != null && this.module.stockData.mStockCode != null && this.module.stockData.mStockCode.equals(stockCode)) {
            this.module.refresh(isAutoRefresh);
        }
    }

    final void register() {
        if (!this.registered) {
            IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
            if (this.module.context != null) {
                LocalBroadcastManager.getInstance(this.module.context).registerReceiver(this, intentFilter);
                this.registered = true;
            }
        }
    }

    final void unregister() {
        if (this.registered && this.module.context != null) {
            LocalBroadcastManager.getInstance(this.module.context).unregisterReceiver(this);
            this.registered = false;
        }
    }
}
