/*
 * Styles a 0.5-high line in the theme divider colour that stretches along the parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal class ETFDepthHolderDividerAttr(private val ctx: ETFDepthHolderStructureView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.backgroundColor(ctx.theme.lightDivider)
        attr.alignSelfStretch()
    }
}
