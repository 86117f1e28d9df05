/*
 * Holds no state, so a single object can apply SellSummaryRowSpacerAttr to any spacer DivView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

internal object SellSummaryRowSpacer : (DivView) -> Unit {
    override fun invoke(spacer: DivView) {
        spacer.attr(SellSummaryRowSpacerAttr)
    }
}
