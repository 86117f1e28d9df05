/*
 * Configures a TextView as the max-drawdown description, building a new MaxDrawdownDescAttr bound
 * to the same view on each invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 最大回撤率描述View
 */
internal class MaxDrawdownDescView(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(viewBuilder: TextView) {
        viewBuilder.attr(MaxDrawdownDescAttr(ctx))
    }
}
