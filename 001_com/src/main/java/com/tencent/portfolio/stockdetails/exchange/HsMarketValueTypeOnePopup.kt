/*
 * Mainland market value popup with a single total value: only the default value is drawn, through
 * the parent's applyMarketValueOne.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.common.data.BaseStockData

class HsMarketValueTypeOnePopup(
    context: Context,
    targetView: View,
    stockData: BaseStockData
) : AbstractHSMarketValuePopup(context, targetView, stockData) {

    override fun hasMarketValueTwo(): Boolean {
        return false
    }

    override fun updateDefaultMarketValue(value: String) {
        defaultMarketValueStr = value
        applyMarketValueOne(value)
    }

    override fun updateSecondaryMarketValue(value: String) {
        // The string is kept in the field but never drawn, since hasMarketValueTwo is false.
        secondaryMarketValueStr = value
    }

}
