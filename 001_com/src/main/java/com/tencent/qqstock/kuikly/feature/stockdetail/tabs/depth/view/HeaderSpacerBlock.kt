/*
 * Applies HeaderSpacerAttr to a Div, creating a new attribute object for each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class HeaderSpacerBlock(
    private val ctx: ETFDepthPerformanceView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(HeaderSpacerAttr(ctx))
    }
}
