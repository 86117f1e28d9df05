/*
 * Decides which quote codes a group should get by websocket push, and hands them to
 * QuotesPushManager as level-2 and level-1 subscriptions. One singleton, reached through
 * getInstance, holds the enabled flag. requestSubscribe runs subscribeStocks, which returns at
 * once while disabled. Otherwise it reads the remote-control switches, the auto-refresh interval
 * and HKPayManager validity, then sorts the header index codes and the group's stocks into the two
 * lists. disable stops all pushes before clearing the flag, so nothing is subscribed again until
 * enable is called.
 */
package com.tencent.portfolio.groups.push;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.websocket.PushMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.groups.data.GroupsHeaderIndexDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有者模式,几乎不用考虑好几个线程同时去持有
 */
public class GroupPushHelper {
    // 控制是否可用
    private boolean enabled = true;

    public static GroupPushHelper getInstance() {
        // The holder class is initialised by the JVM on the first getInstance call, so the
        // instance is built lazily and exactly once without explicit locking.
        return GroupPushHelperHolder.instance;
    }

    private static class GroupPushHelperHolder {
        static GroupPushHelper instance = new GroupPushHelper();
    }

    private GroupPushHelper() {
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        // Pushes are stopped while the flag is still true and the flag is cleared afterwards;
        // later subscribeStocks calls return at once until enable runs.
        stopQuotesPush();
        enabled = false;
    }

    public void requestSubscribe(String groupId) {
        QLog.d("mira_group_push", "requestSubscribeWebsocket 用户发起订阅请求");
        subscribeStocks(groupId);
    }


    private void subscribeStocks(String groupId) {
        if (!enabled) {
            return;
        }
        // Level 2 collects codes for markets whose paid check passes and level 1 collects the
        // rest; each call builds both lists anew from the current settings.
        List<String> mWebSocketCodesLevel1 = new ArrayList<>();
        List<String> mWebSocketCodesLevel2 = new ArrayList<>();
        boolean isDomesticPushAllowed = isDomesticPushAllowed();
        boolean isHkPushAllowed = isHkPushAllowed();
        boolean isUsPushAllowed = isUsPushAllowed();

        // Example: with domestic push allowed and isHsValid true, the Hs index codes and market
        // type 1 stocks go to level 2; with isHsValid false they go to level 1; if the refresh
        // interval is not 5, neither list gets them.
        boolean hasHuShenL2 = isDomesticPushAllowed && HKPayManager.getInstance().isHsValid();
        // isHkPushAllowed already requires isHkValid, so hasHkL2 always has the same value as
        // isHkPushAllowed.
        boolean hasHkL2 = isHkPushAllowed && HKPayManager.getInstance().isHkValid();

        // 沪深指数
        List<String> mwsCodesHs = GroupsHeaderIndexDataManager.INSTANCE.getNeedScribeStockCodeHs();
        if (hasHuShenL2) {
            mWebSocketCodesLevel2.addAll(mwsCodesHs);
        } else if (isDomesticPushAllowed)
            mWebSocketCodesLevel1.addAll(mwsCodesHs);

        // 港股指数
        if (hasHkL2)
            mWebSocketCodesLevel2.addAll(GroupsHeaderIndexDataManager.INSTANCE.getNeedScribeStockCodeHk());
        // Us index codes are only ever added to level 1.
        if (isUsPushAllowed) {
            mWebSocketCodesLevel1.addAll(GroupsHeaderIndexDataManager.INSTANCE.getNeedScribeStockCodeUs());
        }
        PortfolioGroupData data = MyGroupsLogic.INSTANCE.getPortfolioGroupData(groupId);
        // A missing group or item list leaves only the index codes; null items and items without a
        // stock are skipped.
        if (data != null && data.mGroupItems != null) {
            int len = data.mGroupItems.size();
            for (int j = 0; j < len; j++) {
                PortfolioGroupItem item = data.mGroupItems.get(j);
                if (item != null && item.mStock != null) {
                    if (item.mStock.mStockCode.getMarketType() == 1) {
                        if (hasHuShenL2) {
                            mWebSocketCodesLevel2.add(item.mStock.mStockCode.toString(12));
                        } else if (isDomesticPushAllowed)
                            mWebSocketCodesLevel1.add(item.mStock.mStockCode.toString(12));
                    }
                    // Market type 2 stocks are added only to level 2, never to level 1.
                    if (item.mStock.mStockCode.getMarketType() == 2
                            && hasHkL2)
                        mWebSocketCodesLevel2.add(item.mStock.mStockCode.toString(12));
                    if (item.mStock.mStockCode.getMarketType() == 3 &&
                            isUsPushAllowed) {
                        mWebSocketCodesLevel1.add(item.mStock.mStockCode.toString(12));
                    }
                }
            }
        }
        // The error reporter is installed only when there is something to subscribe and none is
        // set yet; PushMonitor holds it statically, so the first one installed stays for all later
        // calls.
        if (!(mWebSocketCodesLevel2.isEmpty() && mWebSocketCodesLevel1.isEmpty())) {
            if (PushMonitor.getReportInterface() == null) {
                PushMonitor.setReportInterface(new PushMonitor.ReportInterface() {
                    @Override
                    public void reportPushError(String msg) {
                        // Failures are reported only while mMarketOpen[1] is true or in the test
                        // environment, with the remote TLS switch appended to the message.
                        boolean isTradeTime = MarketsStatus.shared().mMarketOpen[1] ||
                                DomainManager.INSTANCE.isTestEnvironment();
                        if (isTradeTime) {
                            RomoteCtrlDynamicData romoteCtrlDynamicData =
                                    RemoteControlAgentCenter.getInstance().dynamicData;
                            boolean webSocketIsTLS = romoteCtrlDynamicData != null && romoteCtrlDynamicData.mWsTls;
                            CBossReporter.reportSingleProperty("mystock.my_groups_vertical.hangqing_push_failed",
                                    "key", "" + msg + " wss:" + webSocketIsTLS);
                        }
                    }
                });

            }
        }
        // Once enabled, both lists are passed on every call, level 2 first, even when they are
        // empty.
        QuotesPushManager.getInstance().subscribeLevel2Codes(mWebSocketCodesLevel2);
        QuotesPushManager.getInstance().subscribeLevel1Codes(mWebSocketCodesLevel1);
    }

    private boolean isDomesticPushAllowed() {
        // Every market gate also needs autoRefreshInterval() to equal 5; any other interval turns
        // push off for all three markets.
        return isDomesticPushOn() && isAutoRefreshIntervalFive();
    }

    private boolean isUsPushAllowed() {
        return isUsPushOn() && isAutoRefreshIntervalFive();
    }

    private boolean isHkPushAllowed() {
        return isHkPaid() && isAutoRefreshIntervalFive();
    }

    private boolean isDomesticPushOn() {
        RomoteCtrlDynamicData romoteCtrlDynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        // A missing dynamicData counts as off.
        return romoteCtrlDynamicData != null && romoteCtrlDynamicData.mPushHangqing;
    }

    private boolean isUsPushOn() {
        RomoteCtrlDynamicData romoteCtrlDynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        return romoteCtrlDynamicData != null && romoteCtrlDynamicData.mUsPushHangqing;
    }

    private boolean isHkPaid() {
        return HKPayManager.getInstance().isHkValid();
    }

    private boolean isAutoRefreshIntervalFive() {
        return com.tencent.portfolio.common.AppRunningStatus.shared().autoRefreshInterval() == 5;
    }


    private void stopQuotesPush() {
        QuotesPushManager.getInstance().stopAll();
    }


}
