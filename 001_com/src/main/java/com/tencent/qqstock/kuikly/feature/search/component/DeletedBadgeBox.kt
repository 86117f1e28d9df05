/*
 * Builds a spacer box whose only setting is the scaled width of 4 from DeletedBadgeWidthAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class DeletedBadgeBox(private val view: SearchRelatedFundCellView) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(DeletedBadgeWidthAttr(view))
    }
}
