/*
 * Configures a text view by applying InvestorTextAttr built with the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class InvestorTextView(private val ctx: ETFDepthHolderStructureView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(InvestorTextAttr(ctx))
    }
}
