/*
 * Fills a condition's else branch with an indexed loop whose data source and per-item builder both
 * read from the same CSearchFundView.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex

internal class FundStockElseBranch(
    private val view: CSearchFundView
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.vforIndex(FundStockListSource(view), FundStockItemLoop(view))
    }
}
