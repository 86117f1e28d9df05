/*
 * Fixes the chart's top and height plus the shared flow min/max boxes, so the flow-value-to-Y
 * mapping can be called with a value only.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import kotlin.jvm.internal.Ref

/**
 * drawChart 中 flowToY 局部函数的引用
 */
internal class PlateMoneyFlowTodayViewFlowToYTwo(private val chartTop: Float, private val chartH: Float, private val flowMin: Ref.DoubleRef, private val flowMax: Ref.DoubleRef) : (Double) -> Float {
    override fun invoke(value: Double): Float {
        // The boxes, not their values, are passed on, so the mapping sees the current bounds.
        return PlateMoneyFlowTodayView.`drawChart$flowToY`(chartTop, chartH, flowMin, flowMax, value)
    }
}
