package com.tencent.portfolio.market.convertible.factory

/**
 * 双低
 */
class BaseDoubleLowArbitrageStrategy(board: String) : AbstractConvertibleIndicatorStrategy(board) {

    /**
     * Item indexes must run 0..n-1 in list order, since bindValues looks up the text view by
     * list position.
     */
    override fun initIndicatorItems() {
        indicatorItems!!.clear()
        indicatorItems!!.add(IndicatorsItem(0, "双低", "doubleLow"))
        indicatorItems!!.add(IndicatorsItem(1, "最新价", "price"))
        indicatorItems!!.add(IndicatorsItem(2, "转股溢价率", "convertPremiumRate"))
        indicatorItems!!.add(IndicatorsItem(3, "转股价值", "convertValue"))
        indicatorItems!!.add(IndicatorsItem(4, "剩余规模", "remaining"))
        indicatorItems!!.add(IndicatorsItem(5, "成交额", "turnover"))
        indicatorItems!!.add(IndicatorsItem(6, "涨跌幅", "priceRatio"))
        indicatorItems!!.add(IndicatorsItem(7, "5日涨跌幅", "priceRatioD5"))
        // The extra false argument is passed only for the rating and underlying-stock-name
        // columns, the two text-valued items.
        indicatorItems!!.add(IndicatorsItem(8, "评级", "pj", false))
        indicatorItems!!.add(IndicatorsItem(9, "正股名称", "stock_name", false))
    }

    /**
     * Sorted by the leading double-low column (index 0), lowest first; the other two strategies sort
     * by column 1 in the base's default order.
     */
    override fun initDisplayOptions() {
        sortIndex = 0
        sortDesc = true
    }
}
