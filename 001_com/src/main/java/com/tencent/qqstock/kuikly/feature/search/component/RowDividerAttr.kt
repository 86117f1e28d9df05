/*
 * Styles a vertical hairline: absolute, top 0 to bottom 0, width and right inset both
 * density-scaled 0.33, theme light divider color.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RowDividerAttr(
    private val ctx: HotStocksView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(0.33f))
        it.backgroundColor(ctx.theme.lightDivider)
        it.positionAbsolute()
        it.top(0f)
        it.right(ctx.scaleForDensity(0.33f))
        it.bottom(0f)
    }
}
