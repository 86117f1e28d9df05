/*
 * Styles the period label with ctx.currentPeriod's label, read each time the style is applied. It
 * is bold, in heavy gray, at 16 scaled through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKHistoryViewPeriodLabelStyle(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(ctx.currentPeriod.label)
            fontSize(ctx.scaleLimitedGear5(16f))
            fontWeightBold()
            color(ctx.theme.heavyGray)
        }
    }
}
