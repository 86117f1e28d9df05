/*
 * Supplies the content shown when the fund is delisted: the spacer box is added first and the
 * badge label second, so the spacer comes before the badge in child order.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DeletedBadgeCondition(private val view: SearchRelatedFundCellView) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.View(DeletedBadgeBox(view))
        it.View(DeletedBadgeLabel(view))
    }
}
