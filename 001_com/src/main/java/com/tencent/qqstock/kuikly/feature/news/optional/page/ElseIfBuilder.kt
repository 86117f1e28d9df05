/*
 * Fills a condition branch with one child view, whose content DivContentBuilder builds as the
 * empty-list container.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ElseIfBuilder(
    private val ctx: ZiXuanPageView,
): (ConditionView) -> Unit{
    override fun invoke(container: ConditionView) {
        container.View(DivContentBuilder(ctx))
    }
}
