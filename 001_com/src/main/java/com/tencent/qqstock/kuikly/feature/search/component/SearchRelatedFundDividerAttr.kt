/*
 * Sets only the width of a spacer div, to 4 density-scaled units; no height or colour is set, so
 * it only adds a horizontal gap.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchRelatedFundDividerAttr(private val view: SearchRelatedFundCellView) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.width(view.scaleForDensity(4.0f))
    }
}
