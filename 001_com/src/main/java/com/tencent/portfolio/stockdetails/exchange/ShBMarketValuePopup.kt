/*
 * Shanghai B share popup built on the USD-based parent: it shows one total value in USD, CNY and
 * HKD and never a second value.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData

class ShBMarketValuePopup(
    context: Context,
    targetView: View,
    stockCode: BaseStockData
) : AbstractUsMarketValuePopup(context, targetView, stockCode) {


    override fun currencyIconResIds(): Array<Int> = arrayOf(
        R.drawable.stock_detail_us_market_icon,
        R.drawable.stock_detail_hs_market_icon,
        R.drawable.stock_detail_hk_market_icon
    )

    override fun currencyTitles(): Array<String> {
        return arrayOf("美元", "人民币", "港币")
    }

    override fun currencyDescs(): Array<String> {
        return arrayOf("默认", ExchangeRateDataCenter.getInstance().getUsdToCnyText(),ExchangeRateDataCenter.getInstance().getUsdToHkdText())
    }

    override fun updateDefaultMarketValue(value: String) {
        defaultMarketValueStr = value
        // Stores the string and converts it through the parent's updateMarketValueOne into all
        // three rows.
        updateMarketValueOne(value)
    }

    /**
     * The secondary string is ignored entirely: unlike in the HK and HS one-value popups, it is
     * not even stored.
     */
    override fun updateSecondaryMarketValue(value: String) {

    }

    override fun hasMarketValueTwo(): Boolean {
        return false
    }

    /**
     * Fixed text replaces the parent's choice based on hasMarketValueTwo. The second header's
     * label and description are both empty.
     */
    override fun headerMarketDescOne(): String {
        return "总市值"
    }

    override fun headerMarketDescTwo(): String {
        return ""
    }

    override fun headerMarketLabelOne(): String {
        return "总市值"
    }

    override fun headerMarketLabelTwo(): String {
        return ""
    }
}
