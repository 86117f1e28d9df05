/*
 * As a branch body, it adds one View to the given ConditionView, built by HeaderRow with the same
 * page context.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class HeaderCondition(
    private val ctx: HangYePageView,
) : ((ConditionView) -> Unit) {
    override fun invoke(condition: ConditionView) {
        condition.View(HeaderRow(ctx))
    }

}
