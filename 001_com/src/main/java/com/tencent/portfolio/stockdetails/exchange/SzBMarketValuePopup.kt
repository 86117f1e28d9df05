/*
 * Configures the shared HK market-value popup to show only one total market value, offered in
 * three currencies. The icon, title and description arrays line up by index, with the default
 * currency at index 0. Because hasMarketValueTwo is false, secondary updates do nothing and the
 * second label and description are empty strings.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData

/**
 * 深B市值弹窗：默认港币，可切换人民币、美元，只展示总市值
 */
class SzBMarketValuePopup(context: Context, targetView: View, stockData: BaseStockData) :
    AbstractHKMarketValuePopup(context, targetView, stockData) {

    override fun currencyIconResIds(): Array<Int> = arrayOf(
        R.drawable.stock_detail_hk_market_icon,
        R.drawable.stock_detail_hs_market_icon,
        R.drawable.stock_detail_us_market_icon
    )

    override fun currencyTitles(): Array<String> = arrayOf("港币", "人民币", "美元")
    /**
     * The rate texts are read from ExchangeRateDataCenter on every call, so they reflect whatever
     * rates it holds at that moment.
     */
    override fun currencyDescs(): Array<String> = arrayOf(
        "默认",
        ExchangeRateDataCenter.getInstance().hkdToCnyText,
        ExchangeRateDataCenter.getInstance().hkdToUsdText
    )

    override fun hasMarketValueTwo(): Boolean {
        return false
    }

    /**
     * Keeps the raw value in defaultMarketValueStr as well as showing it in the first slot.
     */
    override fun updateDefaultMarketValue(value: String) {
        defaultMarketValueStr = value
        fillMarketValueOne(value)
    }

    override fun updateSecondaryMarketValue(value: String) {
    }

    override fun headerMarketLabelOne(): String = "总市值"
    override fun headerMarketLabelTwo(): String = ""
    override fun headerMarketDescOne(): String = "总市值"
    override fun headerMarketDescTwo(): String = ""
}
