package com.tencent.portfolio.market.convertible.factory

/**
 * 双低
 */
class BaseDoubleLowArbitrageStrategy(board: String) : AbstractConvertibleIndicatorStrategy(board) {

    /**
     * Item indexes must run 0..n-1 in list order, since bindViewHolder looks up the text view by
     * list position.
     */
    override fun initIndicatorsList() {
        indicatorsList!!.clear()
        indicatorsList!!.add(IndicatorsItem(0, "双低", "doubleLow"))
        indicatorsList!!.add(IndicatorsItem(1, "最新价", "price"))
        indicatorsList!!.add(IndicatorsItem(2, "转股溢价率", "convertPremiumRate"))
        indicatorsList!!.add(IndicatorsItem(3, "转股价值", "convertValue"))
        indicatorsList!!.add(IndicatorsItem(4, "剩余规模", "remaining"))
        indicatorsList!!.add(IndicatorsItem(5, "成交额", "turnover"))
        indicatorsList!!.add(IndicatorsItem(6, "涨跌幅", "priceRatio"))
        indicatorsList!!.add(IndicatorsItem(7, "5日涨跌幅", "priceRatioD5"))
        // The extra false argument is passed only for the rating and underlying-stock-name
        // columns, the two text-valued items.
        indicatorsList!!.add(IndicatorsItem(8, "评级", "pj", false))
        indicatorsList!!.add(IndicatorsItem(9, "正股名称", "stock_name", false))
    }

    /**
     * Double sort is enabled only for this strategy; sort order 0 differs from the 1 used by the
     * other two strategies.
     */
    override fun initSortConfig() {
        sortOrder = 0
        isDoubleSort = true
    }
}
