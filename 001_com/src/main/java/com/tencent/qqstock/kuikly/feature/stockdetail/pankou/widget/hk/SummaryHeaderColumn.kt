/*
 * Builds the column beside the pie chart, styled by BuyColumnAttr. It adds the first summary row,
 * a spacer, the sell row, another spacer and the neutral row, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Summary header column.
 */
internal class SummaryHeaderColumn(private val header: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(BuyColumnAttr(header))
        divView.View(FirstSummaryRow(header))
        divView.View(LeadingSpacer(header))
        divView.View(SellSummaryRow(header))
        divView.View(TrailingSpacer(header))
        divView.View(SummaryHeaderRow(header))
    }
}
