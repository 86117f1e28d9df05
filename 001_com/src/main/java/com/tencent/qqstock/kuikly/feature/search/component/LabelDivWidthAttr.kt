/*
 * Sets only a width of 4 scaled units on an empty div, so the div works purely as a horizontal
 * gap.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LabelDivWidthAttr(private val cell: SearchStockCellView) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.width(cell.scaleForDensity(4f))
    }
}
