/*
 * Styles a text view as the card's fixed heading, at a 16-unit size passed through
 * ctx.scaleLimitedGear5, with medium weight and the theme's heavyGray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateMoneyFlowHistoryTitleText(
    private val ctx: PlateMoneyFlowHistoryView,
) : Function1<TextView, Unit> {

    override fun invoke(qsText: TextView) {
        qsText.attr {
            text("历史主力资金趋势")
            fontSize(ctx.scaleLimitedGear5(16f))
            fontWeight500()
            color(ctx.theme.heavyGray)
        }
    }
}
