/*
 * Styles the selector title. The text is the title of ctx.currentDaysType, shown bold, with the
 * size from scaleLimitedGear5 and the colour from ctx.titleButtonColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SelectorTitleTextAttrBlock(private val ctx: PlateMoneyFlowHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.apply {
            text(this@SelectorTitleTextAttrBlock.ctx.currentDaysType.title)
            // The font size goes through scaleLimitedGear5, not the scaleForDensity used for
            // layout sizes.
            fontSize(this@SelectorTitleTextAttrBlock.ctx.run { scaleLimitedGear5(16f) })
            fontWeightBold()
            color(this@SelectorTitleTextAttrBlock.ctx.titleButtonColor())
        }
    }
}
