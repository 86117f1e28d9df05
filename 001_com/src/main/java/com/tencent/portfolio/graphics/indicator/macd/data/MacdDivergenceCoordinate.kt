/*
 * Holds the chart geometry that divergence drawing shares: the price area, the indicator area, the
 * bar spacing, which bar sits at the left edge and where, and the visible price range.
 * MacdDivergenceShape reads these values to turn bar indices and prices into pixels.
 */
package com.tencent.portfolio.graphics.indicator.macd.data

import android.graphics.RectF

/**
 * 用于存储MACD画图的公共参数坐标。
 */
class MacdDivergenceCoordinate {
    // 画布的大小
    var rect: RectF? = null
    /**
     * update does not set this field, so it must be assigned on its own; shapes build and draw
     * nothing while it is null.
     */
    var zhibiaoRect: RectF? = null

    // 每根K线的宽度
    var stepX = 0f

    // 总共有多少根线
    var fullCnt = 0

    // 在一个屏幕的宽度下，显示多少根线
    var showCnt = 0

    // 画布左侧第一根K线的索引
    var startPointIndex = 0

    // 画布左上角的第一根K线对应图表上的X坐标
    var startPointCenterX = 0f

    // 当前显示区域的最高价
    var highestPrice = 0.0

    // 当前显示区域的最低价
    var lowestPrice = 0.0

    /**
     * 更新所有坐标参数
     */
    fun update(
        rect: RectF,
        stepX: Float,
        fullCnt: Int,
        showCnt: Int,
        startPointIndex: Int,
        startPointCenterX: Float,
        highestPrice: Double,
        lowestPrice: Double
    ) {
        this.rect = rect
        this.stepX = stepX
        this.fullCnt = fullCnt
        this.showCnt = showCnt
        this.startPointIndex = startPointIndex
        this.startPointCenterX = startPointCenterX
        this.highestPrice = highestPrice
        this.lowestPrice = lowestPrice
    }
}
