/*
 * Fills a market value popup based on US dollars. It has three currency rows (USD, CNY, HKD) and
 * two headers, one for the diluted total value and one for the basic total value. Subclasses say
 * whether a second value exists through hasMarketValueTwo, and they route incoming strings to
 * updateMarketValueOne or updateMarketValueTwo. Each of those converts one USD amount into all
 * three currencies with ExchangeRateDataCenter rates and writes the results into the shared
 * itemViewList rows.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil

abstract class AbstractUsMarketValuePopup(
    context: Context,
    targetView: View,
    stockData: BaseStockData
) : AbstractMarketValuePopup(context, targetView, stockData) {

    /**
     * The order here, USD then CNY then HKD, matches the row indices 0, 1 and 2 that the update
     * methods write.
     */
    override fun currencyIconResIds(): Array<Int> = arrayOf(
        R.drawable.stock_detail_us_market_icon,
        R.drawable.stock_detail_hs_market_icon,
        R.drawable.stock_detail_hk_market_icon
    )

    override fun currencyTitles(): Array<String> {
        return arrayOf("美元", "人民币", "港币")
    }

    override fun currencyDescs(): Array<String> {
        // The base currency row shows a fixed label instead of a rate; the other two rows show
        // rate texts read at call time.
        return arrayOf("默认", ExchangeRateDataCenter.getInstance().getUsdToCnyText(), ExchangeRateDataCenter.getInstance().getUsdToHkdText())
    }

    override fun headerMarketLabelOne(): String {
        return "总市值 (稀释)"
    }

    override fun headerMarketLabelTwo(): String {
        return "总市值 (基本)"
    }

    override fun headerMarketDescOne(): String {
        // The result depends on the subclass's hasMarketValueTwo: with a single value, the header
        // reads as plain total value.
        return if (hasMarketValueTwo()) "普通股+隐含股本" else "总市值"
    }

    override fun headerMarketDescTwo(): String {
        return "仅统计普通股"
    }

    // 以美元市值（亿）换算成美元、人民币、港币三种市值
    protected fun updateMarketValueOne(value: String) {
        // The value is parsed as a Double in 亿 and multiplied by 100,000,000 before formatting.
        // For example, "2" with a CNY rate of 7 gives 14, which is passed on as 1.4 billion. Any
        // exception, such as one from an empty string, stops the update and is only printed. Rows
        // already written keep their new text.
        try {
            val formatMarketValue =
                StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount((value.toDouble() * 1_00_000_000).toString(), true)

            itemViewList[0].marketValueOneTv().text = formatMarketValue

            val tempHs =
                value.toDouble() * ExchangeRateDataCenter.getInstance().getUsdToCnyValue()
            itemViewList[1].marketValueOneTv().text =
                StockQuoteZoneTextUtil.getInstance()
                    .formatYiOrWanAmount((tempHs * 100_000_000).toString(), true)

            val tempHk =
                value.toDouble() * ExchangeRateDataCenter.getInstance().getUsdToHkdValue()
            itemViewList[2].marketValueOneTv().text =
                StockQuoteZoneTextUtil.getInstance()
                    .formatYiOrWanAmount((tempHk * 100_000_000).toString(), true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun updateMarketValueTwo(value: String) {
        // Same conversion as updateMarketValueOne, but it writes into each row's second value
        // field.
        try {
            val formatMarketValue =
                StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount((value.toDouble() * 1_00_000_000).toString(), true)
            itemViewList[0].marketValueTwoTv().text = formatMarketValue

            val tempHs =
                value.toDouble() * ExchangeRateDataCenter.getInstance().getUsdToCnyValue()
            itemViewList[1].marketValueTwoTv().text =
                StockQuoteZoneTextUtil.getInstance()
                    .formatYiOrWanAmount((tempHs * 100_000_000).toString(), true)

            val tempHk =
                value.toDouble() * ExchangeRateDataCenter.getInstance().getUsdToHkdValue()
            itemViewList[2].marketValueTwoTv().text =
                StockQuoteZoneTextUtil.getInstance()
                    .formatYiOrWanAmount((tempHk * 100_000_000).toString(), true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
