/*
 * Builds the delisted badge as a box styled by DeletedBadgeStyleAttr that holds one text child,
 * whose label, color and size DeletedBadgeText sets.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DeletedBadgeLabel(private val view: SearchRelatedFundCellView) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(DeletedBadgeStyleAttr(view))
        it.addText { DeletedBadgeText(view).invoke(this) }
    }
}
