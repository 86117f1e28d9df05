/*
 * Styles a div as a column 95 units wide, scaled by screen density, whose children stack
 * vertically and line up at the end edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MockTradeAmountStyle(
    private val ctx: MockTradeHome
) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.width(ctx.scaleForDensity(95f))
        p1.flexDirectionColumn()
        p1.alignItemsFlexEnd()
    }
}
