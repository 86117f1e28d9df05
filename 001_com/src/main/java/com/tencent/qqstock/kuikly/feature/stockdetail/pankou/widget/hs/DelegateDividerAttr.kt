/*
 * Styles a hairline divider 0.5 density-scaled units wide in the theme's lightDivider color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DelegateDividerAttr(private val ctx: Lv2PankouModuleView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(0.5f))
        // Inside the row overlay, stretching fills the cross axis, giving the divider its parent's
        // full height.
        it.alignSelfStretch()
        it.backgroundColor(ctx.theme.lightDivider)
    }
}
