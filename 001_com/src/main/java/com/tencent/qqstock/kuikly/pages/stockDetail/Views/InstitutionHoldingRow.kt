/*
 * Builds the institution-holding row using the IndividualHoldingRowAttr layout, then adds the
 * institution label before its value, so the label sits on the left.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
class InstitutionHoldingRow(private val ctx: ETFDepthHolderStructureView) : (DivView.() -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(IndividualHoldingRowAttr)
        p1.addText(init = InstitutionHoldingLabel(ctx))
        p1.addText(init = InstitutionHoldingValue(ctx))
    }

}
