/*
 * Sets the layout for the date column. The column takes flex weight 1 and stacks its children
 * vertically, aligned to the end edge, with a right padding that is passed through
 * ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OrderDateColumnAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexEnd()
        attr.paddingRight(ctx.scaleForDensity(15f))
    }
}
