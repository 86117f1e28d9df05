/*
 * Configures the US popup to show two values in crossed slots. The default value is stored in
 * defaultMarketValueStr but shown in slot two. The secondary value is stored in
 * secondaryMarketValueStr and shown in slot one.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.common.data.BaseStockData

class UsMarketValueTypeTwoPopup(context: Context, targetView: View, stockData: BaseStockData) : AbstractUsMarketValuePopup(context, targetView, stockData) {

    override fun hasMarketValueTwo(): Boolean {
        return true
    }

    override fun updateDefaultMarketValue(value: String) {
        defaultMarketValueStr = value
        updateMarketValueTwo(value)
    }

    override fun updateSecondaryMarketValue(value: String) {
        secondaryMarketValueStr = value
        updateMarketValueOne(value)
    }

}
