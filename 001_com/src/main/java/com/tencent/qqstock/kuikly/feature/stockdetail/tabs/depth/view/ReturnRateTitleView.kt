/*
 * Configures a TextView as the return-rate heading, creating a ReturnRateTitleAttr tied to the
 * same view on each invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 收益率标题View
 */
internal class ReturnRateTitleView(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(viewBuilder: TextView) {
        viewBuilder.attr(ReturnRateTitleAttr(ctx))
    }
}
