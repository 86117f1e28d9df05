/*
 * Uses the same scaled width of 4 as LabelDivWidthAttr, so the leading gap and the gaps between
 * tags match.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LabelSpacerWidthAttr(private val cell: SearchStockCellView) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.width(cell.scaleForDensity(4f))
    }
}
