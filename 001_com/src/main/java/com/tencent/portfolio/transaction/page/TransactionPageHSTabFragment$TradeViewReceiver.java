package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

/**
 * Handles trade-tab broadcasts: pull-refresh toggling, tab reselection, and broker changes.
 */
class TransactionPageHSTabFragment$TradeViewReceiver extends BroadcastReceiver {
    final TransactionPageHSTabFragment fragment;

    TransactionPageHSTabFragment$TradeViewReceiver(TransactionPageHSTabFragment transactionPageHSTabFragment) {
        super();
        this.fragment = transactionPageHSTabFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        boolean refreshEnable;
        // The receiver may be called with no intent; that is ignored.
        if (intent == null) {
            return;
        }
        switch (intent.getAction()) {
            case "com.tencent.portfolio.permission.TRADE_BD_PERMISSION":
                int from = intent.getIntExtra("bd_key_webview_from", 1);
                // A missing source extra counts as 1, the trade tab WebView; other sources are
                // ignored.
                if (from == 1 && this.fragment.webViewList != null) {
                    refreshEnable = intent.getBooleanExtra("transaction_trade_tab_pullrefresh", false);
                    this.fragment.webViewList.setRefreshEnabled(refreshEnable);
                    return;
                }
                return;
            case "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION":
                // Only pager index 0, which is also the default, reloads this page.
                if (intent.getIntExtra("transaction_trade_tab_pager_index", 0) != 0) {
                    return;
                }
                BrokerInfoData activeBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                if (activeBroker == null) {
                    return;
                }
                if (activeBroker.mIsJumpH5) {
                    // Hidden pages are not reloaded.
                    if (this.fragment.webViewList != null && this.fragment.webViewList.getVisibility() == View.VISIBLE) {
                        TradeMiddleData data = new TradeMiddleData();
                        data.mTag = "trade_reloadurl";
                        TransactionPageHSTabFragment.accessSendWebMessage(this.fragment, data);
                    }
                } else if (this.fragment.loginCenterView != null && this.fragment.loginCenterView.getVisibility() == View.VISIBLE) {
                    this.fragment.loginCenterView.refreshAllDatas();
                }
                return;
            case "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION":
                if (this.fragment.unLoginView != null && this.fragment.unLoginView.getVisibility() == View.VISIBLE) {
                }
                return;
            case "com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION":
                Parcelable parcelable = intent.getParcelableExtra("change_trade_info");
                BrokerInfoData broker = (BrokerInfoData) parcelable;
                // The new broker is saved before the view switch so later reads of the selected
                // broker see it.
                if (broker != null) {
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(broker);
                }
                if (broker != null && broker.mIsJumpH5) {
                    this.fragment.helpSeletToWebView(true, broker);
                    return;
                } else {
                    // A missing or non-H5 broker goes back to the init view and queries bound
                    // brokers again.
                    this.fragment.helpSeletToNative();
                    return;
                }
            default:
                return;
        }
    }
}
