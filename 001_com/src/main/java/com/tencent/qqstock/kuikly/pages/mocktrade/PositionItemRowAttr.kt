/*
 * Lays out a position row horizontally with its children centred on the cross axis, at least 60
 * units tall after ctx.scaleForDensity; vertical padding is set explicitly to zero.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionItemRowAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.apply {
            flexDirectionRow()
            minHeight(ctx.scaleForDensity(60f))
            paddingTop(0f)
            paddingBottom(0f)
            alignItemsCenter()
        }
    }
}
