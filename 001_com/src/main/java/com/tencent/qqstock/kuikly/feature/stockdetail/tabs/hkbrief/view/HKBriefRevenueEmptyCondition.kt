/*
 * Fills the empty branch of a condition with a plain View, which HKBriefRevenueEmptyView then
 * styles and gives its message text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class HKBriefRevenueEmptyCondition(private val ctx: HKBriefRevenueListView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(HKBriefRevenueEmptyView(ctx))
    }
}
