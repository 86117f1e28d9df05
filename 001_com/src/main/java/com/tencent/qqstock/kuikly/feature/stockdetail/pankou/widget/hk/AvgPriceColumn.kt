/*
 * Builds the left-aligned average-price column. It is used as an init block on a DivView and adds
 * the label text, then the value text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AvgPriceColumn(
    private val owner: FenjiaSummaryHeaderView
) : ((DivView) -> Unit) {
    override fun invoke(divView: DivView) {
        divView.attr(ColumnStartAttr)
        // The label is added first, so the column layout stacks it above the value.
        divView.addText(
            init = AvgPriceLabelText(owner)
        )
        divView.addText(
            init = AvgPriceValueText(owner)
        )
    }
}
