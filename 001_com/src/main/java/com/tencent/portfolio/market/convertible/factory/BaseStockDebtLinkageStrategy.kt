/*
 * Strategy for the "stockPriceRatio" list. It puts the bond's change next to the underlying
 * stock's change in the first two columns and sorts by the stock's change in column 1.
 */
package com.tencent.portfolio.market.convertible.factory

/**
 * 正股债联动排序规则
 */
class BaseStockDebtLinkageStrategy(board: String) : AbstractConvertibleIndicatorStrategy(board) {

    /**
     * Rebuilds eleven items with indexes 0..10 in list order. Four of them, priceRatio,
     * stockPriceRatio, speed and stockSpeed, are coloured by sign.
     */
    override fun initIndicatorItems() {
        indicatorItems!!.clear()
        indicatorItems!!.add(IndicatorsItem(0, "涨跌幅", "priceRatio"))
        indicatorItems!!.add(IndicatorsItem(1, "正股涨幅", "stockPriceRatio"))
        indicatorItems!!.add(IndicatorsItem(2, "转股溢价率", "convertPremiumRate"))
        indicatorItems!!.add(IndicatorsItem(3, "剩余规模", "remaining"))
        indicatorItems!!.add(IndicatorsItem(4, "成交额", "turnover"))
        indicatorItems!!.add(IndicatorsItem(5, "换手率", "exchange"))
        indicatorItems!!.add(IndicatorsItem(6, "最新价", "price"))
        indicatorItems!!.add(IndicatorsItem(7, "5分钟涨速", "speed"))
        indicatorItems!!.add(IndicatorsItem(8, "正股涨速", "stockSpeed"))
        indicatorItems!!.add(IndicatorsItem(9, "评级", "pj", false))
        indicatorItems!!.add(IndicatorsItem(10, "正股名称", "stock_name", false))
    }

    override fun initDisplayOptions() {
        sortIndex = 1
        sortDesc = false
    }
}
