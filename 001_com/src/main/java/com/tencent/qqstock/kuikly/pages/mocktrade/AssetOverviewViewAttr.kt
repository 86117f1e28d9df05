/*
 * Styles the overview card container as a column. It has 15-unit margins on the top and sides, and
 * 15-unit padding everywhere except 19 at the bottom. The corners have a 4-unit radius, and every
 * size goes through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class AssetOverviewViewAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.marginTop(ctx.scaleForDensity(15f))
        attr.marginRight(ctx.scaleForDensity(15f))
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.paddingTop(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.paddingBottom(ctx.scaleForDensity(19f))
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.borderRadius(ctx.scaleForDensity(4f))
        // Background tint depends on whether profitStatus is positive, zero or negative
        val backgroundColor = if (ctx.profitStatus.toIntOrNull() ?: 0 > 0) Color(0xFFFFF6F6) else {
            if ((ctx.profitStatus.toIntOrNull() ?: 0) == 0) Color(0xFFF7F8FB) else Color(0xFFF4F9F5)
        }
        attr.backgroundColor(backgroundColor)
    }
}
