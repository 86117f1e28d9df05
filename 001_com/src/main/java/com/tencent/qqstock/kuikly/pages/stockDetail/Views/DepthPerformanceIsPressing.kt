/*
 * Reports whether a long press is under way, which is true only while the last stored state is
 * start or move.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceIsPressing(private val ctx: ETFDepthPerformanceView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.longPressState == "start" || ctx.longPressState == "move"
}
