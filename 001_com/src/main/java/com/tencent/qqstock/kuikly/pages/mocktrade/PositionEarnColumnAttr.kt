/*
 * Lays the earnings column out as a 110-unit-wide vertical stack, centred on the main axis and
 * aligned to the end, with 15 units of right padding.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 持仓盈亏列样式
class PositionEarnColumnAttr(
    private val ctx: MockTradeHome
) : Function1<DivAttr, Unit> {
    override operator fun invoke(attr: DivAttr) { with(attr) {
        width(ctx.scaleForDensity(110f))
        paddingRight(ctx.scaleForDensity(15f))
        flexDirectionColumn()
        justifyContentCenter()
        alignItemsFlexEnd()
    } }
}
