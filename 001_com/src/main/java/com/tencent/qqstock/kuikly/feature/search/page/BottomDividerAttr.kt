/*
 * Styles a full-width divider pinned to the bottom edge of its parent, colored by the page theme's
 * light divider color.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity


internal class BottomDividerAttr(private val ctx: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        // Half a unit, run through scaleForDensity so the line stays thin on every screen.
        attr.height(ctx.scaleForDensity(0.5f))
        attr.left(0f)
        attr.right(0f)
        attr.bottom(0f)
        // 底部分隔线
        attr.backgroundColor(ctx.theme.lightDivider)
    }
}
