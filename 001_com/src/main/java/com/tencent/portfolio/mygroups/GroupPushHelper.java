/*
 * Subscribes the quote push channel to the stocks of one group, split by market: market type 1
 * codes go to the level-1 channel and type 2 codes to the level-2 channel. For each market, if its
 * full conditions hold, the group's codes are sent. Otherwise an empty list is sent to clear the
 * subscription, but only when a smaller set of conditions holds. The checks read login state,
 * market status, a remote push switch, the Hong Kong pay status and the auto-refresh interval each
 * time they run, so every call reflects the current state.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.util.ArrayList;
import java.util.List;

public class GroupPushHelper {

    /**
     * The holder class is initialised on the first getInstance call, which creates the one
     * instance without explicit locking.
     */
    static class GroupPushHelperHolder {
        static GroupPushHelper instance = new GroupPushHelper();
    }

    GroupPushHelper() {
    }

    public static GroupPushHelper getInstance() {
        return GroupPushHelperHolder.instance;
    }

    public void requestSubscribeWebsocket(String strGroupId) {
        QLog.d("diana_group", "requestSubscribeWebsocket 用户发起订阅请求");
        subscribeHSStock(strGroupId);
        subscribeHKStock(strGroupId);
    }

    private void subscribeHSStock(String strGroupId) {
        if (isHSSubscribable()) {
            QLog.d("diana_group", " subscribeHSStock订阅沪深股票");
            QuotesPushManager.getInstance().subscribeLevel1Codes(getHSStockCodes(strGroupId));
            return;
        }
        subscribeNullHSStock();
    }

    private void subscribeHKStock(String strGroupId) {
        if (isHKSubscribable()) {
            QLog.d("diana_group", " subscribeHKStock订阅港股股票");
            QuotesPushManager.getInstance().subscribeLevel2Codes(getHKStockCodes(strGroupId));
            return;
        }
        subscribeNullHKStock();
    }

    private boolean isHSSubscribable() {
        // Unlike the Hong Kong check, this one needs a logged-in user; if any of the four fails,
        // the empty subscription path runs instead.
        return isLoggedIn() && isHSMarketOpen() && isHSPushEnabled() && isAutoRefreshFive();
    }

    private boolean isHKSubscribable() {
        // No login check here, but the empty Hong Kong subscription does require login, so a
        // logged-out user with valid Hong Kong pay can still get the group's Hong Kong codes.
        return isHKPayAvailable() && isHKMarketOpen() && isAutoRefreshFive();
    }

    private boolean isLoggedIn() {
        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return loginManager != null && loginManager.isLogin();
    }

    private boolean isHSMarketOpen() {
        // A non-null but empty refresh time counts as open, as does either shMarketOpen or
        // szMarketOpen; a null refresh time falls back to the two flags.
        return (MarketsStatus.shared().refreshTime != null && MarketsStatus.shared().refreshTime.isEmpty()) || MarketsStatus.shared().shMarketOpen || MarketsStatus.shared().szMarketOpen;
    }

    private boolean isHSPushEnabled() {
        return RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mPushHangqing;
    }

    private boolean isHKMarketOpen() {
        // Same empty refresh-time rule as isHSMarketOpen, then either Hong Kong flag.
        return (MarketsStatus.shared().refreshTime != null && MarketsStatus.shared().refreshTime.isEmpty()) || MarketsStatus.shared().hkMarketOpen || MarketsStatus.shared().hkMarketTrade;
    }

    private boolean isHKPayAvailable() {
        return HKPayManager.getInstance().isHkValid();
    }

    private boolean isAutoRefreshFive() {
        return AppRunningStatus.shared().autoRefreshInterval() == 5;
    }

    /**
     * Sends empty lists to both channels, each under its own conditions, which drops any group
     * codes subscribed before.
     */
    public void resubscribeEmptyStocks() {
        subscribeNullHSStock();
        subscribeNullHKStock();
    }

    /**
     * Skips the market-open check, so clearing still works while the market is closed.
     */
    private void subscribeNullHSStock() {
        if (isLoggedIn() && isHSPushEnabled() && isAutoRefreshFive()) {
            QLog.d("diana_group", " subscribeNullHSStock 定制空的沪深股票");
            ArrayList<String> nullStocks = new ArrayList<>(1);
            QuotesPushManager.getInstance().subscribeLevel1Codes(nullStocks);
        }
    }

    private void subscribeNullHKStock() {
        if (isLoggedIn() && isHKPayAvailable() && isAutoRefreshFive()) {
            QLog.d("diana_group", " subscribeNullHKStock 定制空的港股股票");
            ArrayList<String> nullStocks = new ArrayList<>(1);
            QuotesPushManager.getInstance().subscribeLevel2Codes(nullStocks);
        }
    }

    private List<String> getHSStockCodes(String strGroupId) {
        List<String> hsStocks;
        PortfolioGroupData targetGroup = MyGroupsDataModel.INSTANCE.getGroupCloneData(strGroupId);
        // A missing group or item list yields an empty list, which the caller sends as it is.
        if (targetGroup == null || targetGroup.mGroupItems == null) {
            hsStocks = new ArrayList<>(1);
        } else {
            int count = targetGroup.mGroupItems.size();
            hsStocks = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Keeps only non-null items whose code has market type 1, each formatted with
                // toString(12).
                if (!(targetGroup.mGroupItems.get(i) == null || targetGroup.mGroupItems.get(i).mStock.mStockCode.getMarketType() != 1)) {
                    hsStocks.add(targetGroup.mGroupItems.get(i).mStock.mStockCode.toString(12));
                }
            }
        }
        return hsStocks;
    }

    private List<String> getHKStockCodes(String strGroupId) {
        List<String> hsStocks;
        PortfolioGroupData targetGroup = MyGroupsDataModel.INSTANCE.getGroupCloneData(strGroupId);
        if (targetGroup == null || targetGroup.mGroupItems == null) {
            hsStocks = new ArrayList<>(1);
        } else {
            int count = targetGroup.mGroupItems.size();
            hsStocks = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Same filter as getHSStockCodes, but for market type 2.
                if (!(targetGroup.mGroupItems.get(i) == null || targetGroup.mGroupItems.get(i).mStock.mStockCode.getMarketType() != 2)) {
                    hsStocks.add(targetGroup.mGroupItems.get(i).mStock.mStockCode.toString(12));
                }
            }
        }
        return hsStocks;
    }

    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
