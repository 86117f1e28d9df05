/*
 * Fills the fund section in two steps. First it repeats FundLoopItem over FundLoopSource, passing
 * each index. Then it adds the expand row only when FundConditionCheck passes, so that row comes
 * after the items.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif

internal class FundSectionVif(
    private val view: CSearchFundView,
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.vforIndex(
            FundLoopSource(view),
            FundLoopItem(view)
        )
        vif.vif(FundConditionCheck(view), ExpandRowCondition(view))
    }
}
