/*
 * Supplies the if branch of a condition for NewsItemView by adding one View that
 * NewsItemViewVifContent configures, passing the same view along as context.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class NewsItemViewVifBranch(
    private val ctx: NewsItemView,
) : Function1<ConditionView, Unit> {
    override fun invoke(p1: ConditionView) {
        p1.View(NewsItemViewVifContent(ctx))
    }
}
