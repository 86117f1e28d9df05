/*
 * Holds the price range and x step for a vertical K-line chart, plus one record tied to when the
 * stock was added to a portfolio.
 */
package com.tencent.portfolio.graphics.vertical.common

import com.tencent.portfolio.common.data.TNumber

/**
 * 针对竖屏K线详情页中，绘制均线等element的时候需要使用到的参数
 *
 */
class KLineMetaData {

    var maxPrice = 0.0f

    var minPrice = 0.0f

    var stepX = 0.0f

    inner class AddPortfolioRecord {
        var zdfSinceAdded: TNumber? = null

        /**
         * The x position, high and low each start at -1 until set.
         */
        var addedDatePx : Float = -1.0f
        var addedDateHigh : Float = -1.0f
        var addedDateLow : Float = -1.0f
    }

    val addPortfolioRecord = AddPortfolioRecord()

}
