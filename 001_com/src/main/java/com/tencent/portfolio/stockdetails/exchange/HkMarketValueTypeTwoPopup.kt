/*
 * Hong Kong market value popup with two values, which the factory chooses for allow-listed AH
 * stocks. Each update stores its string and draws it.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.common.data.BaseStockData

class HkMarketValueTypeTwoPopup(
    context: Context,
    targetView: View,
    stockData: BaseStockData
) : AbstractHKMarketValuePopup(context, targetView, stockData) {


    override fun hasMarketValueTwo(): Boolean {
        return true
    }

    override fun updateDefaultMarketValue(value: String) {
        defaultMarketValueStr = value
        fillMarketValueOne(value)
    }

    override fun updateSecondaryMarketValue(value: String) {
        secondaryMarketValueStr = value
        // Draws into the second value slot, which hasMarketValueTwo returning true enables.
        fillMarketValueTwo(value)
    }

}
