package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class TitleAttr(private val ctx: PlateMoneyFlowTodayView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("今日主力资金")
        // Font size goes through scaleLimitedGear5, while spacing in these files goes through scaleForDensity; keep that split.
        attr.fontSize(ctx.scaleLimitedGear5(16f))
        attr.fontWeight500()
        attr.color(ctx.theme.heavyGray)
    }
}
