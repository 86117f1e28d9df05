/*
 * Styles the card's divider as a 0.5-high bar stretched across its parent, with a gear-scaled top
 * margin of 12 and the theme's light divider color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class DiscountRatioDividerAttr(private val ctx: ETFDepthDiscountRatioView) : (DivAttr) -> Unit {
    override fun invoke(dividerAttr: DivAttr) {
        dividerAttr.alignSelfStretch()
        dividerAttr.height(0.5f)
        dividerAttr.marginTop(ctx.scaleLimitedGear1(12f))
        dividerAttr.backgroundColor(ctx.theme.lightDivider)
    }
}
