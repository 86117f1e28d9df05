/*
 * Styles a full-width hairline: absolute, left 0 to right 0, height and top offset both
 * density-scaled 0.33, theme light divider color.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HotStockLineAttr(
    private val ctx: HotStocksView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(ctx.scaleForDensity(0.33f))
        it.positionAbsolute()
        it.backgroundColor(ctx.theme.lightDivider)
        it.left(0f)
        it.right(0f)
        it.top(ctx.scaleForDensity(0.33f))
    }
}
