package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.d

class RankBadgeAttr(private val ctx: PlateMoneyFlowTodayView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // The left padding is larger than the right.
        attr.paddingLeft(ctx.d(6f))
        attr.paddingRight(ctx.d(4f))
        attr.paddingTop(ctx.d(2f))
        attr.paddingBottom(ctx.d(2f))
        // The border width of 1 is passed as is, not through d like the radius.
        attr.border(Border(1f, BorderStyle.SOLID, COLOR_RANK_BLUE))
        attr.borderRadius(ctx.d(4f))
    }
}
