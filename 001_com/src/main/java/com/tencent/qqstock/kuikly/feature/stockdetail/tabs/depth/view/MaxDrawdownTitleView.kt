/*
 * Configures a TextView as the max-drawdown heading, creating a MaxDrawdownTitleAttr tied to the
 * same view on each invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 最大回撤率标题View
 */
internal class MaxDrawdownTitleView(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(viewBuilder: TextView) {
        viewBuilder.attr(MaxDrawdownTitleAttr(ctx))
    }
}
