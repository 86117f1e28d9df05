/*
 * Builds the label row inside a condition view. A container view comes first. Then, for each JSON
 * object in the fund's labels array, an item view is added, followed by a gap view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class SearchRelatedFundLabelsBlock(private val view: SearchRelatedFundCellView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(SearchRelatedFundLabelsAttr(view))
        val length = view.attr.fund!!.labels.length()
        for (i in 0 until length) {
            val optJSONObject = view.attr.fund?.labels?.optJSONObject(i)
            // An index that holds no JSON object is skipped, so it adds neither an item nor a gap.
            if (optJSONObject != null) {
                conditionView.View(SearchRelatedFundLabelItem(view, optJSONObject))
                conditionView.View(SearchRelatedFundLabelGap(view))
            }
        }
    }
}
