/*
 * Checks whether the selected broker id passes the gray-rollout check for Ggt trading in the
 * remote dynamic config. If no dynamic data is loaded, the answer is false. GgtLevel2RuleChecker
 * skips its request when this is false.
 */
package com.tencent.portfolio.stockdetails.utils

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import kotlin.jvm.JvmStatic

object StockTradeUtils {

    /**
     * 当前登录券商是否有港股通权限
     *
     * 按当前所选券商判断灰度权限
     */
    @JvmStatic
    fun currentBrokerHasGgtAuth(): Boolean {
        val selectBroker = TradeHSBrokerManager.INSTANCE.getSelectBrokerId()
        return RemoteControlAgentCenter.getInstance().dynamicData?.hasGgtTradeGrayAuth(selectBroker) ?: false
    }
}
