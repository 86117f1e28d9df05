/*
 * Fills a condition's true branch with a single div built by FundTabDivContent, so that branch
 * renders only the divider.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class FundTabVifBranch(
    private val view: CSearchFundView
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(FundTabDivContent(view))
    }
}
