/*
 * Function object mapping a point index to X, with the chart's left offset and width fixed when it
 * is constructed.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * drawChart 中 indexToX 局部函数的引用
 */
internal class PlateMoneyFlowTodayViewIndexToXThree(
    private val chartLeft: Float,
    private val chartW: Float
) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return PlateMoneyFlowTodayView.`drawChart$indexToX`(chartLeft, chartW, index)
    }
}
