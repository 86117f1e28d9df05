/*
 * Supplies the currency icons, titles, rate descriptions and header labels that the
 * AbstractAHBaseMarketValuePopup base shows when a market value is displayed in CNY, HKD and USD.
 * The three currency arrays are index-aligned with itemViewList: 0 is CNY, 1 is HKD and 2 is USD.
 * Subclasses pass a CNY figure to applyMarketValueOne. The weighted value arriving through
 * updateWeightedMarketValueView fills the second value column.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil

abstract class AbstractHSMarketValuePopup(context: Context, targetView: View, stockData: BaseStockData) : AbstractAHBaseMarketValuePopup(context, targetView, stockData) {
    override fun currencyIconResIds(): Array<Int> {
        return arrayOf<Int>(
            R.drawable.stock_detail_hs_market_icon,
            R.drawable.stock_detail_hk_market_icon,
            R.drawable.stock_detail_us_market_icon
        )
    }

    override fun currencyTitles(): Array<String> {
        return arrayOf("人民币", "港币", "美元")
    }

    /**
     * Index 0 needs no conversion. The HKD and USD rate texts are fetched from
     * ExchangeRateDataCenter on each call, so they follow its latest data.
     */
    override fun currencyDescs(): Array<String> {
        return arrayOf(
            "默认",
            ExchangeRateDataCenter.getInstance().getCnyToHkdText(),
            ExchangeRateDataCenter.getInstance().getCnyToUsdText()
        )
    }

    override fun headerMarketLabelOne(): String {
        return "总市值 (A股)"
    }

    override fun headerMarketDescOne(): String {
        // The "price times total shares" formula text is shown only when a second value exists;
        // otherwise the plain label is used.
        return if (hasMarketValueTwo()) "最新价*总股本" else "总市值"
    }

    override fun headerMarketLabelTwo(): String {
        return "总市值 (综合)"
    }

    override fun headerMarketDescTwo(): String {
        return "多地市值加总"
    }

    /**
     * Returning true enables the base class's polling of the weighted value, whose results come
     * back through updateWeightedMarketValueView.
     */
    override fun canPollingWeightMarketValue(): Boolean {
        return true
    }

    //region 市值
    // The value is given in units of 1e8 and shown in CNY, HKD and USD.
    protected fun applyMarketValueOne(marketValueStr: String) {
        try {
            // For example, "12.5" becomes 1.25E9 for CNY, and HKD and USD first multiply by their
            // rates. A non-numeric string, or fewer than three item views, throws; the exception
            // is printed, and any rows already set keep their new text.
            itemViewList[0].marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance()
                .formatYiAmount((marketValueStr.toDouble() * 1e8).toString())
            itemViewList[1].marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance()
                .formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance()
                    .getCnyToHkdValue() * 1e8).toString())
            itemViewList[2].marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance()
                .formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance()
                    .getCnyToUsdValue() * 1e8).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun applyMarketValueTwo(marketValueStr: String) {
        try {
            // Uses the same conversion as applyMarketValueOne but writes to the second text view
            // of each row.
            itemViewList[0].marketValueTwoTv().text = StockQuoteZoneTextUtil.getInstance()
                .formatYiAmount((marketValueStr.toDouble() * 1e8).toString())
            itemViewList[1].marketValueTwoTv().text = StockQuoteZoneTextUtil.getInstance()
                .formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance()
                    .getCnyToHkdValue() * 1e8).toString())
            itemViewList[2].marketValueTwoTv().text = StockQuoteZoneTextUtil.getInstance()
                .formatYiAmount((marketValueStr.toDouble() * ExchangeRateDataCenter.getInstance()
                    .getCnyToUsdValue() * 1e8).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion
    //region 加权市值
    override fun updateWeightedMarketValueView(weightedMarketValueData: WeightedMarketValueData?) {
        weightedMarketValueData?.let {
            // If either the data or its weightedValue is null, the second column is left
            // unchanged.
            weightedMarketValueData.weightedValue?.let { weightedValue ->
                applyMarketValueTwo(weightedValue)
            }
        }
    }
    //endregion
}
