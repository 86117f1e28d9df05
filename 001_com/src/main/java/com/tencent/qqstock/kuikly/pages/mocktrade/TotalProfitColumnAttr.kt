/*
 * Sizes the total-profit column at 110 units wide with 15 units of right padding, both through
 * ctx.scaleForDensity, centring content on the main axis and aligning it to the cross-axis end.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TotalProfitColumnAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.apply {
            width(ctx.scaleForDensity(110f))
            paddingRight(ctx.scaleForDensity(15f))
            justifyContentCenter()
            alignItemsFlexEnd()
        }
    }
}
