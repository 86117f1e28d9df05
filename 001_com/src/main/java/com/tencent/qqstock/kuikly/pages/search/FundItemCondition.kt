/*
 * Branch used by velseif in FundSectionView: adds one FundItemRow div, shown only when
 * IsAllOrManagerTab fails and InFundOrOutFundTitle holds.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a as addDiv
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class FundItemCondition(val view: CSearchFundView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addDiv(FundItemRow(view))
    }
}
