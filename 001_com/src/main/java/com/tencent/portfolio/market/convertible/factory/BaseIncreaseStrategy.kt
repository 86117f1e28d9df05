/*
 * Default strategy, which the factory picks for the "priceRatio" list. It defines seventeen
 * columns, led by latest price and change, and sorts by the change column.
 */
package com.tencent.portfolio.market.convertible.factory

/**
 * 基础定制化逻辑
 * 默认涨幅排序需要展示的数据项
 */
class BaseIncreaseStrategy(board: String) : AbstractConvertibleIndicatorStrategy(board) {

    /**
     * Clears first, so a repeated call rebuilds the list rather than appending to it. Indexes run
     * 0..16 in list order, matching value-view positions. Of these tags, priceRatio, speed,
     * priceRatioD5, stockSpeed and stockPriceRatio get signed colouring from the base class.
     */
    override fun initIndicatorItems() {
        indicatorItems!!.clear()
        indicatorItems!!.add(IndicatorsItem(0, "最新价", "price"))
        indicatorItems!!.add(IndicatorsItem(1, "涨跌幅", "priceRatio"))
        indicatorItems!!.add(IndicatorsItem(2, "5分钟涨速", "speed"))
        indicatorItems!!.add(IndicatorsItem(3, "成交额", "turnover"))
        indicatorItems!!.add(IndicatorsItem(4, "转股溢价率", "convertPremiumRate"))
        indicatorItems!!.add(IndicatorsItem(5, "转股价值", "convertValue"))
        indicatorItems!!.add(IndicatorsItem(6, "剩余规模", "remaining"))
        indicatorItems!!.add(IndicatorsItem(7, "换手率", "exchange"))
        indicatorItems!!.add(IndicatorsItem(8, "5日涨跌幅", "priceRatioD5"))
        indicatorItems!!.add(IndicatorsItem(9, "评级", "pj", false))
        indicatorItems!!.add(IndicatorsItem(10, "正股名称", "stock_name", false))
        indicatorItems!!.add(IndicatorsItem(11, "正股涨速", "stockSpeed"))
        indicatorItems!!.add(IndicatorsItem(12, "正股涨幅", "stockPriceRatio"))
        indicatorItems!!.add(IndicatorsItem(13, "双低", "doubleLow"))
        indicatorItems!!.add(IndicatorsItem(14, "转股价", "convertPrice"))
        indicatorItems!!.add(IndicatorsItem(15, "到期赎回价", "callPriceEnd"))
        indicatorItems!!.add(IndicatorsItem(16, "到期日期", "EndDay"))
    }

    /**
     * Sorts by column 1 (the change) in the base's default order, the same as the stock-debt linkage
     * strategy.
     */
    override fun initDisplayOptions() {
        sortIndex = 1
        sortDesc = false
    }
}
