/*
 * Sets a fixed label on a TextAttr, with font size 12 passed through scaleLimitedGear5, the view's
 * alternate line colour and 16 right margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HoldingTextAttr(private val ctx: HKBriefRateOverviewView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("持有")
        attr.fontSize(ctx.scaleLimitedGear5(12f))
        attr.color(ctx.getAltLineColor())
        // This matches BuyIncreaseTextAttr, so the labels stay evenly spaced.
        attr.marginRight(16f)
    }
}
