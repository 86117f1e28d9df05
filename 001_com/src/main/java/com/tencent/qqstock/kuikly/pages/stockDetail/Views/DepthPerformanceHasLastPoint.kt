/*
 * True once DepthPerformanceChartDraw has recorded a last-point label, which happens only when the
 * value range is positive.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceHasLastPoint(private val ctx: ETFDepthPerformanceView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.lastPointContent != null
}
