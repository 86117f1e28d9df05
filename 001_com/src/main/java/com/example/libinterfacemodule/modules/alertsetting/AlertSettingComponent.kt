package com.example.libinterfacemodule.modules.alertsetting

import android.content.Context
import com.example.libinterfacemodule.IComponent
import com.tencent.portfolio.common.data.BaseStockData

/**
 * Alert settings for a stock: query, open the editor, and report the current selection.
 */
interface AlertSettingComponent : IComponent {

    /**
     * The result arrives through the delegate's onRangeChanged rather than a return value.
     */
    fun queryAlertSetting(stockCode:String, market:String,isFetchRecommend:Boolean, delegate: AlertSettingDelegate)

    fun openAlertSetting(stockData: BaseStockData, context: Context)

    fun onStockSelected(stockData: BaseStockData)
}
