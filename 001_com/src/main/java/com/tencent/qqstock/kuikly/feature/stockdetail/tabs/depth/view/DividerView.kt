/*
 * Builds a divider by applying ETFDepthHolderDividerAttr to a div, passing ctx along for theme
 * colours.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class DividerView(private val ctx: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ETFDepthHolderDividerAttr(ctx))
    }
}
