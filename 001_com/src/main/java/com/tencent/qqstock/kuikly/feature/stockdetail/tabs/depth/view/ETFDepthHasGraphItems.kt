/*
 * Reports whether the current view model's graph exists and holds at least two items, so zero or
 * one item counts as nothing to draw.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

/**
 * section 是否有可绘制的折线数据。
 */
internal class ETFDepthHasGraphItems(
    private val depthView: ETFDepthEvaluationView,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return depthView.curViewModel.graphModel != null &&
            depthView.curViewModel.graphModel!!.items.size > 1
    }
}
