/*
 * Styles the card title text as the fixed label 业绩表现, centred, weight 600, in the theme's heavy
 * gray, at 18 scaled through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class CardTitleTextAttr(
    private val ctx: ETFDepthPerformanceView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        it.text("业绩表现")
        it.fontSize(ctx.scaleWithGear3(18F))
        it.fontWeight600()
        it.textAlignCenter()
        it.color(ctx.theme.heavyGray)
    }
}
