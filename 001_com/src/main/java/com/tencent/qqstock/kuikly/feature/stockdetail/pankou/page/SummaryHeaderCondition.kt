/*
 * Builds the level-one summary view inside a condition branch by passing the ConditionView to the
 * page's own builder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView

internal class SummaryHeaderCondition(
    private val page: FenJiaDaDanPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        page.buildLevel1SummaryView(vif)
    }
}
