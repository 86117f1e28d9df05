/*
 * Styles the rich-text block that holds the interpretation. It stretches to full width, gets a
 * gear-limited top margin of 10 and uses the theme's mid gray. Its font size of 13 and line height
 * of 20 are scaled by the third gear.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.RichTextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DiscountRatioInterpretationAttr(private val ctx: ETFDepthDiscountRatioView) : (RichTextAttr) -> Unit {
    override fun invoke(interpretationAttr: RichTextAttr) {
        interpretationAttr.alignSelfStretch()
        interpretationAttr.marginTop(ctx.scaleLimitedGear1(10f))
        interpretationAttr.fontSize(ctx.scaleWithGear3(13f))
        interpretationAttr.lineHeight(ctx.scaleWithGear3(20f))
        interpretationAttr.color(ctx.theme.midGray)
    }
}
