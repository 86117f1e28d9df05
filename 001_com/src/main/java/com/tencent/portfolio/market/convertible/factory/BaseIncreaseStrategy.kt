package com.tencent.portfolio.market.convertible.factory

/**
 * 基础定制化逻辑
 * 默认涨幅排序需要展示的数据项
 */
class BaseIncreaseStrategy(board: String) : AbstractConvertibleIndicatorStrategy(board) {

    /**
     * Widest set of columns, used for the default rise/fall list; doubleLow and stockPriceRatio
     * appear here too but are not the leading column.
     */
    override fun initIndicatorsList() {
        indicatorsList!!.clear()
        indicatorsList!!.add(IndicatorsItem(0, "最新价", "price"))
        indicatorsList!!.add(IndicatorsItem(1, "涨跌幅", "priceRatio"))
        indicatorsList!!.add(IndicatorsItem(2, "5分钟涨速", "speed"))
        indicatorsList!!.add(IndicatorsItem(3, "成交额", "turnover"))
        indicatorsList!!.add(IndicatorsItem(4, "转股溢价率", "convertPremiumRate"))
        indicatorsList!!.add(IndicatorsItem(5, "转股价值", "convertValue"))
        indicatorsList!!.add(IndicatorsItem(6, "剩余规模", "remaining"))
        indicatorsList!!.add(IndicatorsItem(7, "换手率", "exchange"))
        indicatorsList!!.add(IndicatorsItem(8, "5日涨跌幅", "priceRatioD5"))
        indicatorsList!!.add(IndicatorsItem(9, "评级", "pj", false))
        indicatorsList!!.add(IndicatorsItem(10, "正股名称", "stock_name", false))
        indicatorsList!!.add(IndicatorsItem(11, "正股涨速", "stockSpeed"))
        indicatorsList!!.add(IndicatorsItem(12, "正股涨幅", "stockPriceRatio"))
        indicatorsList!!.add(IndicatorsItem(13, "双低", "doubleLow"))
        indicatorsList!!.add(IndicatorsItem(14, "转股价", "convertPrice"))
        indicatorsList!!.add(IndicatorsItem(15, "到期赎回价", "callPriceEnd"))
        indicatorsList!!.add(IndicatorsItem(16, "到期日期", "EndDay"))
    }

    /**
     * Sorts by order 1 with single-direction sorting, the same as the stock-debt linkage strategy.
     */
    override fun initSortConfig() {
        sortOrder = 1
        isDoubleSort = false
    }
}
