package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.e

class TitleAttr(private val ctx: PlateMoneyFlowTodayView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("今日主力资金")
        // Font size goes through e, while spacing in these files goes through d; keep that split.
        attr.fontSize(ctx.e(16f))
        attr.fontWeight500()
        attr.color(ctx.theme.heavyGray)
    }
}
