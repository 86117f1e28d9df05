/*
 * Routes a tap on a Hong Kong broker to the right screen, using the recent list and saved id in
 * HKTradeDataUtil. H5 brokers that are not yet recent, except "H014", go to the broker's login
 * page. Recent H5 brokers and "H014" instead save the trader id, broadcast an entry event and
 * switch to the trade tab, and every H5 tap is reported. Native brokers may stop at an upgrade
 * tip. With a valid login they open the trade tab or fragment page, chosen by remote config;
 * otherwise they leave the recent list and open the entry page.
 */
package com.tencent.portfolio.tradehk.datautil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.ui.TradeEntryActivity;
import com.tencent.portfolio.tradehk.ui.TradeFragmentActivity;
import com.tencent.portfolio.tradehk.util.PersonPageTradeHKUtil;
import com.tencent.portfolio.tradehk.util.TradePageUtils;
import com.tencent.portfolio.tradehk.validity.HKValidityManager;
import com.tencent.portfolio.tradex.report.BossMDUtils;

public class HKTradeJumpHelper {
    public static void openTradePage(Context context, HKTraderInfo traderInfo, BaseStockData stockInfo) {
        if (traderInfo == null || context == null) {
            return;
        }
        boolean containsRecent = HKTradeDataUtil.getInstance().containsRecentTrader(traderInfo.mTraderID);

        if (traderInfo.isH5Trade) {
            // "H014" skips the login page even when it is not in the recent list.
            if (!containsRecent && !"H014".equals(traderInfo.mTraderID)) {
                openLoginUrlForTrader(context, traderInfo);
            } else {
                HKTradeDataUtil.getInstance().saveTraderId(traderInfo.mTraderID);
                broadcastEntryH5Trade(context, traderInfo, true);
                openTradeTab(context);
            }

            reportQsClick(traderInfo);
            return;
        }

        // When the tip is shown, navigation stops here.
        if (TradePageUtils.showUpgradeTip(context, traderInfo)) {
            return;
        }

        boolean hasValidity = HKValidityManager.getInstance().isHkTrader(traderInfo);
        if (hasValidity && HKValidityManager.getInstance().checkLoginValid()) {
            HKTradeDataUtil.getInstance().saveTraderId(traderInfo.mTraderID);
            // When dynamic config is missing, the fragment page is opened.
            if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                openTradeTab(context);
            } else {
                openFragmentTradePage(context);
            }
            return;
        }

        // Without a valid login, the trader leaves the recent list, so containsRecentTrader no
        // longer reports it.
        HKTradeDataUtil.getInstance().removeRecentTrader(traderInfo);
        openTradeEntryPage(context, traderInfo, stockInfo);

    }

    private static void reportQsClick(HKTraderInfo info) {
        if (info == null) { return; }
        int qsid = -1;
        // mTraderID must be non-null, because a switch on a null string throws. "H014" is reported
        // as "dfzq", "H002" as "ftzq", and any other id as an empty value.
        switch (info.mTraderID) {
            case "H014":
                qsid = 0;
                break;
            case "H002":
                qsid = 1;
                break;
            default:
                break;
        }
        BossMDUtils.reportWithParam("hktrade_qs_click", "qsid", (qsid == 0) ? "dfzq" : ((qsid == 1) ? "ftzq" : ""));
    }

    private static void broadcastEntryH5Trade(Context context, HKTraderInfo info, boolean btnOn) {
        if (info == null || context == null) {
            return;
        }

        Intent intent = new Intent("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION");
        intent.putExtra("h5_trade_info", info);
        intent.putExtra("h5_trade_refresh", btnOn);
        context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    private static void openTradeTab(Context context) {
        if (context == null) {
            return;
        }

        // The bundle selects the "trade" tab with sub-index 1 for the router target.
        Bundle bundle = new Bundle();
        bundle.putString("switch_index", "trade");
        bundle.putInt("switch_sub_index", 1);
        String url = "qqstock://QQStock?launchMode=67108864";
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, url, bundle);
    }

    private static void openFragmentTradePage(Context context) {
        if (context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Passes the validity manager's current trader and parameters, not the tapped trader.
        bundle.putSerializable("DealerInfo", HKValidityManager.getInstance().getTraderInfo());
        bundle.putSerializable("DealerParamInstance", HKValidityManager.getInstance().getParams());
        // The context is cast to Activity, so callers must pass an Activity.
        TPActivityHelper.showActivity((Activity)context, TradeFragmentActivity.class, bundle, 102, 110);
    }

    private static void openTradeEntryPage(Context context, HKTraderInfo traderInfo, BaseStockData stockInfo) {
        if (context == null || traderInfo == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Unlike the fragment page, the entry page receives the tapped trader, plus the stock only
        // when one is given.
        bundle.putInt("DealerType", 2);
        bundle.putSerializable("DealerInfo", traderInfo);
        if (stockInfo != null) {
            bundle.putSerializable("BaseStockData", stockInfo);
        }
        TPActivityHelper.showActivity((Activity)context, TradeEntryActivity.class, bundle, 102, 110);
    }

    private static void openLoginUrlForTrader(Context context, HKTraderInfo traderInfo) {
        if (traderInfo == null || context == null) {
            return;
        }

        // Only "H002" is also added to PersonPageTradeHKUtil before its login page opens.
        if ("H002".equals(traderInfo.mTraderID)) {
            PersonPageTradeHKUtil.getInstance().addTrader(traderInfo);
        }
        openTradeHKPage(context, traderInfo);
    }

    /**
     * Opens the trader's login URL on the router's TradeHKPage and does not touch the recent list.
     */
    public static void openTradeHKPage(Context context, HKTraderInfo traderInfo) {
        if (context == null || traderInfo == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("trade_url", traderInfo.mLoginUrl);
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://TradeHKPage", bundle, 102, 110);
    }
}
