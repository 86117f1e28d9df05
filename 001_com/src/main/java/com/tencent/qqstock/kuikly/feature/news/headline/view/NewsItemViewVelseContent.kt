/*
 * Configures the else-branch DivView by applying NewsItemViewVelseContentAttr, handing on the
 * owning NewsItemView.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivView

internal class NewsItemViewVelseContent(
    private val ctx: NewsItemView,
) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(NewsItemViewVelseContentAttr(ctx))
    }
}
