/*
 * Sizes the empty-state page and centers its content vertically.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MarketPageAttr(private val ctx: UserCenterMarketList) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            // Uses the same formula as SliderPageBlock: a max height of 600 becomes 556, then is
            // scaled for density.
            height(ctx.scaleForDensity((ctx.getMaxHeight() - 44).toFloat()))
            justifyContentCenter()
        }
    }
}
