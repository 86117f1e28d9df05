package com.example.libinterfacemodule.modules.alertsetting

import android.content.Context
import com.example.libinterfacemodule.IComponent
import com.tencent.portfolio.common.data.BaseStockData

/**
 * Alert settings for a stock: query, open the editor, and report the current selection.
 */
interface AlertSettingComponent : IComponent {

    /**
     * The user's alert prices for a stock (its alert history); the result arrives through the
     * delegate's onAlertPriceReceived rather than a return value.
     */
    fun requestAlertSetting(uin: String?, stockCode: String?, isFund: Boolean, delegate: AlertSettingDelegate?)

    fun openAlertSetting(stockData: BaseStockData, context: Context)

    fun onStockSelected(stockData: BaseStockData)
}
