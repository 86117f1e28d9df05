/*
 * Draws a 0.5-high divider in the theme's light divider colour, stretched across its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal class ETFDepthPerformanceDividerAttr(
    private val ctx: ETFDepthPerformanceView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(0.5F)
        it.backgroundColor(ctx.theme.lightDivider)
        it.alignSelfStretch()
    }
}
