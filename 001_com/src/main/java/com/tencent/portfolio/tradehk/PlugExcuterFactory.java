/*
 * A static pass-through to HKNativePluginCenter that gets an executer for the given trader info
 * and calls the center's release.
 */
package com.tencent.portfolio.tradehk;

import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;

public class PlugExcuterFactory {

    public static IPlugExecuter getExcuter(HKTraderInfo traderInfo){

        return HKNativePluginCenter.getPlugExecuter(traderInfo);
    }

    public static void recycleExcuter(){
        HKNativePluginCenter.release();
    }
}
