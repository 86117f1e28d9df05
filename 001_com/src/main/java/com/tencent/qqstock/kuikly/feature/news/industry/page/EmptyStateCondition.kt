/*
 * Fills a conditional branch with the empty-state block, which then renders only while that
 * branch's condition is true.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EmptyStateCondition(
    private val view: HangYePageView
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(EmptyStateView(view))
    }
}
