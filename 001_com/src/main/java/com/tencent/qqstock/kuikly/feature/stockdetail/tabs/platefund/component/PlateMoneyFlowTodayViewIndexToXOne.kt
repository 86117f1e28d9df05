/*
 * Binds the chart's left edge and width so that a point index alone maps to an X coordinate
 * through drawChart$indexToX.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * drawChart 中 indexToX 局部函数的引用
 */
internal class PlateMoneyFlowTodayViewIndexToXOne(
    private val chartLeft: Float,
    private val chartW: Float
) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return PlateMoneyFlowTodayView.`drawChart$indexToX`(chartLeft, chartW, index)
    }
}
