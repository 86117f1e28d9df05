/*
 * As a branch body, it adds a List to the given ConditionView and lets IndustryList set its
 * attributes and lazy rows.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.List
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class IndustryListBranch(
    private val ctx: HangYePageView,
) : ((ConditionView) -> Unit) {
    override fun invoke(condition: ConditionView) {
        condition.List(IndustryList(ctx))
    }

}
