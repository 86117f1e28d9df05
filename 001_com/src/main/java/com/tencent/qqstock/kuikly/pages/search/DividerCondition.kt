/*
 * Condition branch that adds one divider div; FundSectionView runs it only when IsAllOrManagerTab
 * holds.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a as addDiv
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class DividerCondition(val view: CSearchFundView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addDiv(DividerView(view))
    }
}
