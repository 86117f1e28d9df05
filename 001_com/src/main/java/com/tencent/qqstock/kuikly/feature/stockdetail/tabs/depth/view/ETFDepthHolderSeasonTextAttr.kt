/*
 * Styles the season label as one line of flexible width, scaled size 10, medium weight and heavy
 * gray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3

internal class ETFDepthHolderSeasonTextAttr(private val ctx: ETFDepthHolderStructureView) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.flex(1f)
        p1.lines(1)
        // Shows "--" when there is no touch model or its season is null, for example after a long
        // press ends.
        p1.text(ctx.touchModel?.season ?: "--")
        p1.fontSize(ctx.scaleIntLimitedGear3(10))
        p1.fontWeight500()
        p1.alignSelfCenter()
        p1.color(ctx.theme.heavyGray)
    }
}
