package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
class IndividualHoldingRow(private val ctx: ETFDepthHolderStructureView) : (DivView.() -> Unit) {
    override fun invoke(p1: DivView) {
        // Uses the same row layout as the institution row.
        p1.attr(IndividualHoldingRowAttr)
        // Order matters: label left, value right under SpaceBetween.
        com.tencent.qqstock.kuikly.widget.basic.addText(IndividualHoldingLabel(ctx))
        com.tencent.qqstock.kuikly.widget.basic.addText(IndividualHoldingValue(ctx))
    }

}
