/*
 * Decides from a stock's market and type flags whether minuteGraphHasPankouView holds; Hong Kong
 * stocks count only when they are not isHKZS and the pay component reports isHkPayEnabled.
 */
package com.tencent.portfolio.graphics.view.utils

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.tencent.portfolio.common.data.BaseStockData

object GraphUtil {

    @JvmStatic
    fun minuteGraphHasPankouView(stockData: BaseStockData): Boolean {
        return (stockData.isHSGP || stockData.isHSQZ || stockData.isHSZQ || stockData.isUSGP || stockData.isUKGP
                || isHKLevelTwoCanUse(stockData) || stockData.isFutures || stockData.isOnSiteFund)
    }

    @JvmStatic
    fun isHKLevelTwoCanUse(
        stockData: BaseStockData
    ): Boolean {
        return isCanUseLever2() && stockData.isHKMarket && !stockData.isHKZS
    }

    private fun isCanUseLever2(): Boolean{
        // The component is looked up on every call, so a change in pay state shows up on the next
        // check.
        val mPayComponent = MDMG.getComponent(PayComponent::class.java)
        return mPayComponent.isHkPayEnabled
    }
}
