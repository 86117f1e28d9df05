/*
 * Binds the chart top, height and the price min/max boxes so that a price alone maps to a Y
 * coordinate; because the boxes are forwarded, later bound updates still apply.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import kotlin.jvm.internal.Ref

/**
 * drawChart 中 priceToY 局部函数的引用
 */
internal class PlateMoneyFlowTodayViewPriceToY(
    private val chartTop: Float,
    private val chartH: Float,
    private val priceMin: Ref.DoubleRef,
    private val priceMax: Ref.DoubleRef
) : (Double) -> Float {
    override fun invoke(value: Double): Float {
        return PlateMoneyFlowTodayView.`drawChart$priceToY`(chartTop, chartH, priceMin, priceMax, value)
    }
}
