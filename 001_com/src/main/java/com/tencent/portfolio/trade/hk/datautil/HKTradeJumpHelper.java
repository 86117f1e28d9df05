/*
 * Sends a user who picks a broker to the matching trade screen, using the shared state in
 * HKTradeDataUtil and the login check in HKValidityManager. The private helpers build an Intent or
 * Bundle and start an activity. Paths that go through TPActivityHelper.showActivity cast the
 * Context to Activity, so those paths need an Activity.
 */
package com.tencent.portfolio.trade.hk.datautil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.trade.PersonPageTradeHKUtil;
import com.tencent.portfolio.trade.TradeEntryActivity;
import com.tencent.portfolio.trade.hk.ui.TradeFragmentActivity;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.transaction.page.TradeHKPageActivity;
import com.tencent.portfolio.transaction.page.TradePageUtils;

public class HKTradeJumpHelper {
    /**
     * H5 brokers open a web page unless they are already active or are H014; in that case the
     * broker is saved, announced by broadcast and the trade tab opened. Native brokers go to the
     * trade tab or fragment when the login is valid, and to the entry screen otherwise.
     */
    public static void jumpToTrade(Context context, HKTraderInfo trader, BaseStockData stockData) {
        if (trader == null || context == null) {
            return;
        }
        boolean hasActiveTrade = HKTradeDataUtil.getInstance().hasActiveTrader(trader.mTraderID);
        if (trader.isH5Trade) {
            if (!hasActiveTrade && !"H014".equals(trader.mTraderID)) {
                HKTradeJumpHelper.openH5Trade(context, trader);
            } else {
                HKTradeDataUtil.getInstance().saveTrader(trader.mTraderID);
                HKTradeJumpHelper.broadcastH5Entry(context, trader, true);
                HKTradeJumpHelper.openStockTradeTab(context);
            }
            // Reported for both H5 routes, never for native brokers.
            HKTradeJumpHelper.reportQsClick(trader);
            return;
        }
        // A true result ends the jump here, before any screen is opened.
        if (TradePageUtils.hasNecessaryHKTaskInadvance(context, trader)) {
            return;
        }
        if (HKValidityManager.getInstance().isHKTrader(trader) && HKValidityManager.getInstance().isLoginValid()) {
            HKTradeDataUtil.getInstance().saveTrader(trader.mTraderID);
            // The remote dynamic config chooses between the trade tab and the standalone fragment;
            // missing config means the fragment.
            if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                HKTradeJumpHelper.openStockTradeTab(context);
            } else {
                HKTradeJumpHelper.openTradeFragment(context);
            }
        } else {
            // The broker is removed from the active list before its entry screen opens.
            HKTradeDataUtil.getInstance().removeActiveTrader(trader);
            HKTradeJumpHelper.openTradeEntry(context, trader, stockData);
        }
    }

    private static void openStockTradeTab(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
        intent.putExtra("switch_sub_index", 1);
        intent.setClass(context, QQStockActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings back the running QQStockActivity instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static void reportQsClick(HKTraderInfo trader) {
        if (trader == null) {
            return;
        }
        // maps the trader id to the report code of the broker
        String qsid = "";
        // Any other id is still reported, with an empty qsid.
        switch (trader.mTraderID) {
            case "H002": {
                qsid = "ftzq";
                break;
            }
            case "H014": {
                qsid = "dfzq";
            }
        }
        CBossReporter.reportSingleProperty("hktrade_qs_click", "qsid", qsid);
    }

    private static void openTradeFragment(Context context) {
        if (context == null) {
            return;
        }
        Bundle intentData = new Bundle();
        // Broker and login data come from HKValidityManager, not from the broker passed to
        // jumpToTrade.
        intentData.putSerializable("DealerInfo", HKValidityManager.getInstance().getTraderInfo());
        intentData.putSerializable("DealerParamInstance", HKValidityManager.getInstance().getLoginData());
        TPActivityHelper.showActivity((Activity)context, TradeFragmentActivity.class, intentData, 102, 110);
    }

    private static void openTradeEntry(Context context, HKTraderInfo trader, BaseStockData stockData) {
        if (context == null || trader == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("DealerType", 2);
        bundle.putSerializable("DealerInfo", trader);
        if (stockData != null) {
            bundle.putSerializable("BaseStockData", stockData);
        }
        TPActivityHelper.showActivity((Activity)context, TradeEntryActivity.class, bundle, 102, 110);
    }

    private static void openH5Trade(Context context, HKTraderInfo trader) {
        if (trader == null || context == null) {
            return;
        }
        // Only H002 is recorded as an owned broker before its page opens.
        if ("H002".equals(trader.mTraderID)) {
            PersonPageTradeHKUtil.getInstance().addOwnedTrader(trader);
        }
        HKTradeJumpHelper.openTradePage(context, trader);
    }

    public static void openTradePage(Context context, HKTraderInfo trader) {
        if (context == null || trader == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Always loads the broker's own login URL, never the H5 result URL.
        bundle.putString("trade_url", trader.mLoginUrl);
        TPActivityHelper.showActivity((Activity)context, TradeHKPageActivity.class, bundle, 102, 110);
    }

    private static void broadcastH5Entry(Context context, HKTraderInfo trader, boolean isActive) {
        if (trader == null || context == null) {
            return;
        }
        Intent intent = new Intent("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION");
        intent.putExtra("h5_trade_info", trader);
        intent.putExtra("h5_trade_refresh", isActive);
        // Sent system-wide; only receivers holding the transaction permission get it.
        context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }
}
