/*
 * Styles a div as a column 90 units wide, scaled by density, whose children stack vertically and
 * line up at the start edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MockTradeStockColumnStyle(
    private val ctx: MockTradeHome
) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.width(ctx.scaleForDensity(90f))
        p1.flexDirectionColumn()
        p1.alignItemsFlexStart()
    }
}
