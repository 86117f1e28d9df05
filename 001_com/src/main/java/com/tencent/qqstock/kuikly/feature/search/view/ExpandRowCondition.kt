/*
 * Content for the condition branch. When the branch is shown, it adds one div that ExpandRowView
 * fills with the expand row.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ExpandRowCondition(
    private val view: CSearchFundView,
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.View(ExpandRowView(view))
    }
}
