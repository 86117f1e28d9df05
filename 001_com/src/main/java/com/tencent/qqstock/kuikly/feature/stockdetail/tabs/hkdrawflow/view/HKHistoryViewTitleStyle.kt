/*
 * Styles the section title with its fixed Chinese text at 16, scaled through scaleLimitedGear5, in
 * heavy gray. It uses medium weight, whereas the period label is bold.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKHistoryViewTitleStyle(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("历史资金趋势")
            fontSize(ctx.scaleLimitedGear5(16f))
            fontWeightMedium()
            color(ctx.theme.heavyGray)
        }
    }
}
