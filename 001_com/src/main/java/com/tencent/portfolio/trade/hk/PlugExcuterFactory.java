/*
 * Static wrapper over HKNativePluginCenter: getExcuter forwards the trader info to obtain an
 * IPlugExecuter, and recycleExcuter calls the center's release.
 */
package com.tencent.portfolio.trade.hk;

import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradehk.HKNativePluginCenter;

public class PlugExcuterFactory {
    public static IPlugExecuter getExcuter(HKTraderInfo traderInfo) {
        return HKNativePluginCenter.getPlugExecuter(traderInfo);
    }

    public static void recycleExcuter() {
        HKNativePluginCenter.release();
    }
}
