/*
 * Builds the sell summary row. SellSummaryRowAttr is applied first, then a priceDown dot, the sell
 * label, a flex-1 spacer and the sell volume text are added, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SellSummaryRow(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        with(row) {
            attr(SellSummaryRowAttr)

            View(SellSummaryRowDot(view))
            addText {
                SellSummaryRowLabel(view)(this)
            }

            // This spacer takes up the leftover width, which pushes the value text to the right
            // edge.
            View(SellSummaryRowSpacer)

            addText {
                SellSummaryRowValue(view)(this)
            }
        }
    }
}
