/*
 * Styles the institution-holding label inline in an attr lambda: static one-line text, flex 5,
 * light gray, and font size 10 scaled through scaleIntLimitedGear3.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

class InstitutionHoldingLabel(private val ctx: ETFDepthHolderStructureView) : ((TextView) -> Unit) {
    override fun invoke(p1: TextView) {
        p1.attr{
            flex(5f)
            lines(1)
            text("机构持仓")
            fontSize(ctx.scaleIntLimitedGear3(10)) // font_size=10
            alignSelfCenter() // align_self="center"
            color(ctx.theme.lightGray)
        }
    }
}
