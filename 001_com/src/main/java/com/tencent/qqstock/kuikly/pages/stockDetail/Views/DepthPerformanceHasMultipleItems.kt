/*
 * True only when graph data exists with at least two items, which the charts' even x spacing
 * needs.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceHasMultipleItems(private val ctx: ETFDepthPerformanceView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.curViewModel.graphModel != null && ctx.curViewModel.graphModel!!.items.size > 1
}
