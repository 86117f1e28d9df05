/*
 * Configures the US market-value popup to show a single value. Each default update is stored in
 * defaultMarketValueStr and shown in slot one. Secondary updates are ignored because
 * hasMarketValueTwo is false.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.common.data.BaseStockData

/**
 * 只展示一个市值的美股市值弹窗
 */
class UsMarketValueTypeOnePopup(context: Context, targetView: View, stockData: BaseStockData) : AbstractUsMarketValuePopup(context, targetView, stockData) {

    override fun hasMarketValueTwo(): Boolean {
        return false
    }

    override fun updateDefaultMarketValue(value: String) {
        defaultMarketValueStr = value
        updateMarketValueOne(defaultMarketValueStr)
    }

    override fun updateSecondaryMarketValue(value: String) {
    }
}
