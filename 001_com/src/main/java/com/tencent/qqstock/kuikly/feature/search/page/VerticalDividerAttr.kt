/*
 * Pins a vertical hairline, 0.5 units wide and scaled for density, to its parent's right edge from
 * top to bottom, in the light divider color.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class VerticalDividerAttr(
    private val ctx: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.width(ctx.scaleForDensity(0.5f))
        attr.top(0f)
        attr.right(0f)
        attr.bottom(0f)
        attr.backgroundColor(ctx.theme.lightDivider)
    }
}
