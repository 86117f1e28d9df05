/*
 * Styles a TextView as the individual-holding label by applying an IndividualHoldingLabelAttr
 * built with the same context.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

class IndividualHoldingLabel(private val ctx: ETFDepthHolderStructureView) : ((TextView) -> Unit) {
    override fun invoke(p1: TextView) {
        p1.attr(IndividualHoldingLabelAttr(ctx))
    }
}
