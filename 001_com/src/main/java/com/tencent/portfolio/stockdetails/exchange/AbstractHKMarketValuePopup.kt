/*
 * Popup layer that supplies the header texts, three currency rows and their rate descriptions, and
 * converts market value strings into each row's currency. The icon, title and description arrays
 * and the fill methods all share the same row order. Row 0 takes the value as given, row 1
 * multiplies it by getHkdToCnyValue() and row 2 by getHkdToUsdValue(), all from
 * ExchangeRateDataCenter. Subclasses call fillMarketValueOne themselves. fillMarketValueTwo is fed
 * by the weighted value that the base class fetches, and polling of that value runs only when
 * HKPayManager reports isHkValid().
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View

import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil

abstract class AbstractHKMarketValuePopup(
    context: Context,
    targetView: View,
    stockData: BaseStockData
) : AbstractAHBaseMarketValuePopup(context, targetView, stockData) {

    override fun headerMarketDescOne(): String {
        // The first header's wording depends on whether a second market value is present.
        return if (hasMarketValueTwo()) {
            "最新价*总股本"
        } else {
            "总市值"
        }
    }

    override fun headerMarketDescTwo(): String {
        return "多地市值加总"
    }

    override fun headerMarketLabelOne(): String {
        return "总市值 (港股)"
    }

    override fun headerMarketLabelTwo(): String {
        return "总市值 (综合)"
    }

    override fun currencyIconResIds(): Array<Int> {
        return arrayOf(R.drawable.stock_detail_hk_market_icon, R.drawable.stock_detail_hs_market_icon, R.drawable.stock_detail_us_market_icon)
    }

    override fun currencyTitles(): Array<String> {
        return arrayOf("港币", "人民币", "美元")
    }

    override fun currencyDescs(): Array<String> {
        // The rate texts are read each time this is called, so they reflect ExchangeRateDataCenter
        // at that moment.
        val exchangeRateDataCenter = ExchangeRateDataCenter.getInstance()
        return arrayOf("默认", exchangeRateDataCenter.getHkdToCnyText(), exchangeRateDataCenter.getHkdToUsdText())
    }

    protected fun fillMarketValueOne(marketValueStr: String) {
        try {
            itemViewList[0].marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance().formatYiAmount((marketValueStr.toDouble() * 100000000).toString())
            itemViewList[1].marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance().formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance().getHkdToCnyValue() * 100000000).toString())
            itemViewList[2].marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance().formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance().getHkdToUsdValue() * 100000000).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same conversion and failure behaviour as fillMarketValueOne, but it writes each row's second
     * text view.
     */
    protected fun fillMarketValueTwo(marketValueStr: String) {
        try {
            itemViewList[0].marketValueTwoTv().text = StockQuoteZoneTextUtil.getInstance().formatYiAmount((marketValueStr.toDouble() * 100000000).toString())
            itemViewList[1].marketValueTwoTv().text = StockQuoteZoneTextUtil.getInstance().formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance().getHkdToCnyValue() * 100000000).toString())
            itemViewList[2].marketValueTwoTv().text = StockQuoteZoneTextUtil.getInstance().formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance().getHkdToUsdValue() * 100000000).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 多币种汇率支付了才进行轮询
    override fun canPollingWeightMarketValue(): Boolean {
        return HKPayManager.getInstance().isHkValid()
    }

    // 更新综合市值UI
    override fun updateWeightedMarketValueView(weightedMarketValueData: WeightedMarketValueData?) {
        // A null data object or null weightedValue leaves the second column showing its previous
        // text.
        weightedMarketValueData?.weightedValue?.let {
            fillMarketValueTwo(it)
        }
    }
}
