/*
 * Configures a TextView as the return-rate description, building a new ReturnRateDescAttr bound to
 * the same view on each invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 收益率描述View
 */
internal class ReturnRateDescView(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(viewBuilder: TextView) {
        viewBuilder.attr(ReturnRateDescAttr(ctx))
    }
}
