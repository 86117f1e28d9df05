/*
 * Lays out the quantity column as a vertical stack with a fixed density-scaled width of 70 units.
 * The stack is centred vertically, with its lines aligned to the trailing edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NumberColumnAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(_this: DivAttr) {
        _this.width(ctx.scaleForDensity(70f))
        _this.flexDirectionColumn()
        _this.justifyContentCenter()
        _this.alignItemsFlexEnd()
    }
}
