/*
 * Draws a thin divider line in the theme's lightDivider color that stretches across its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class DepthStructureDivider(private val view: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override fun invoke(_ctx: DivView) {
        // The height of 0.5 is a raw value, not scaled.
        _ctx.attr { height(0.5f); backgroundColor(view.theme.lightDivider); alignSelfStretch() }
    }
}
