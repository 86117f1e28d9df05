/*
 * Styles the purchase box: 12 units below its predecessor, 64 by 28 units scaled for density, with
 * 4-unit rounded corners in the theme's primary colour and its label centred on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryBoxAttr(
    private val ctx: FenJiaDaDanPage
) : ((DivAttr) -> Unit) {
    override fun invoke(p1: DivAttr) {
        p1.marginTop(ctx.scaleForDensity(12f))
        p1.width(ctx.scaleForDensity(64f))
        p1.height(ctx.scaleForDensity(28f))
        p1.backgroundColor(ctx.theme.primary)
        p1.borderRadius(ctx.scaleForDensity(4f))
        p1.justifyContentCenter()
        p1.alignItemsCenter()
    }
}
