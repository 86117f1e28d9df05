/*
 * Styles the remove button container: a density-scaled 24-unit height, pinned absolutely to the
 * right edge, with a 4-unit top margin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RemoveButtonAttr(
    private val ctx: UserCenterStockBroker2
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(24f))
        attr.positionAbsolute()
        attr.right(ctx.scaleForDensity(0f))
        attr.marginTop(ctx.scaleForDensity(4f))
    }
}
