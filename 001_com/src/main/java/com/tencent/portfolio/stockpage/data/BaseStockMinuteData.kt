package com.tencent.portfolio.stockpage.data

import com.tencent.portfolio.common.data.TNumber

/**
 * Subclasses receive replacement closing prices and minute data after the initial parse.
 */
abstract class BaseStockMinuteData : HangqingStockData() {

    /**
     * 重新设置 cqToday
     *
     * @param cyToday 今日收盘
     */
    abstract fun setCqToday(cyToday: TNumber)

    /**
     * 重新设置 cqYesterday
     *
     * @param cqYesterday 昨日收盘
     */
    abstract fun setCqYesterday(cqYesterday: TNumber)

    /**
     * 分时数据
     *
     */
    abstract fun setMinuteData(minuteData: Any)
}
