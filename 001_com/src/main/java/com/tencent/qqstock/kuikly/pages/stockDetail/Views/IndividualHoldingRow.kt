/*
 * Builds the individual-holding row by applying IndividualHoldingRowAttr, then adding the label
 * text before the value text, so the label sits on the left.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
class IndividualHoldingRow(private val ctx: ETFDepthHolderStructureView) : (DivView.() -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(IndividualHoldingRowAttr)
        p1.addText(init = IndividualHoldingLabel(ctx))
        p1.addText(init = IndividualHoldingValue(ctx))
    }

}
