/*
 * Builds the empty div that LabelsConditionBuilder adds after every tag to separate it from the
 * next.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class LabelSpacerBuilder(private val cell: SearchStockCellView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(LabelSpacerWidthAttr(cell))
    }
}
