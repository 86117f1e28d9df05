/*
 * Builds the empty div that LabelsConditionBuilder places first in the label row, ahead of every
 * tag.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class LabelDivBuilder(private val cell: SearchStockCellView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(LabelDivWidthAttr(cell))
    }
}
