/*
 * Styles the footer button to stretch across its parent's cross axis and to center its content
 * both ways. It has density-scaled vertical padding and corner radius, and a fixed background
 * color.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetFooterButtonAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(base: DivAttr) {
        base.alignSelfStretch()
        base.paddingTop(ctx.scaleForDensity(13f))
        base.paddingBottom(ctx.scaleForDensity(13f))
        base.backgroundColor(Color(4281366508))
        base.borderRadius(ctx.scaleForDensity(4f))
        base.alignItemsCenter()
        base.justifyContentCenter()
    }

}
