/*
 * Fills a condition view's body with a single view laid out by TaskBarView, sharing the same page
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class TaskBarConditionBody(
    private val pageView: YaoWenPageView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(TaskBarView(pageView))
    }
}
