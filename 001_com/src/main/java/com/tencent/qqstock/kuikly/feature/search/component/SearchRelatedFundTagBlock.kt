/*
 * Adds one tag view to the condition view, built by SearchRelatedFundTagView; the condition view
 * itself gets no attributes of its own.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class SearchRelatedFundTagBlock(private val view: SearchRelatedFundCellView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(SearchRelatedFundTagView(view))
    }
}
