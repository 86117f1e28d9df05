/*
 * Lays out a position's name column: 85 units wide after ctx.scaleForDensity, children stacked
 * vertically, centred along the column and aligned to its end edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionNameColumnAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.apply {
            width(ctx.scaleForDensity(85f))
            flexDirectionColumn()
            justifyContentCenter()
            alignItemsFlexEnd()
        }
    }
}
