/*
 * Looks up a stock code in the host SmartBox database and returns its stock type.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.qqstock.kmp.lib.core.native_.bridge.SmartBoxBridgeAdapter

class SmartBoxBridgeAdapterImpl : SmartBoxBridgeAdapter {
    override fun query(stockCode: String): String {
        val stockData = BaseStockData("", stockCode, "")
        val component = MDMG.getComponent(ISmartBoxComponent::class.java) as ISmartBoxComponent
        val result = component.queryStockInfoInDB(stockData)
        // Only a query result of 0 returns the type read from the object passed in; any other
        // result gives an empty string.
        return if (result == 0) stockData.stockType else ""
    }
}
