/*
 * Keeps one static plug executer for the current trader id. getPlugExecuter reuses it while the
 * same id is asked for. Otherwise it builds the executer mapped to that id, initialises it with
 * the application context, remembers the id and sets trading time on. release drops the executer
 * and sets trading time off.
 */
package com.tencent.portfolio.tradehk;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradehk.boci.plugin.TraderPlugExecuter;

import java.util.HashMap;
import java.util.Map;

public final class HKNativePluginCenter {
    private static IPlugExecuter plugExecuter;
    private static String lastTraderId = "";

    public static IPlugExecuter getPlugExecuter(HKTraderInfo tradeInfo) {
        if (tradeInfo == null) {
            // Null info returns whatever is cached, possibly null.
            return plugExecuter;
        }
        if (lastTraderId != null && lastTraderId.equals(tradeInfo.mTraderID) && plugExecuter != null) {
            return plugExecuter;
        }
        // An unmapped id such as "H999" replaces the cached executer with null and leaves
        // lastTraderId unchanged.
        plugExecuter = createPlugExecuter(tradeInfo.mTraderID);
        if (plugExecuter == null) {
            return plugExecuter;
        }
        plugExecuter.initPlug(PConfigurationCore.sApplicationContext);
        lastTraderId = tradeInfo.mTraderID;
        AppRunningStatus.shared().setTradingTime(true);
        return plugExecuter;
    }

    private static IPlugExecuter createPlugExecuter(String traderId) {
        // The map is rebuilt on each call, so all four executers are constructed though only one
        // is returned.
        Map<String, IPlugExecuter> allExecuters = new HashMap<>();
        allExecuters.put("H001", new TraderPlugExecuter());
        allExecuters.put("H006", new com.tencent.portfolio.tradehk.ax.plugin.TraderPlugExecuter());
        allExecuters.put("H008", new com.tencent.portfolio.tradehk.gfgh.plugin.TraderPlugExecuter());
        allExecuters.put("H013", new com.tencent.portfolio.tradehk.ht.plugin.TraderPlugExecuter());
        return allExecuters.get(traderId);
    }

    public static void release() {
        // lastTraderId is kept, but the null executer makes the next call rebuild even for the
        // same id.
        plugExecuter = null;
        AppRunningStatus.shared().setTradingTime(false);
    }
}
