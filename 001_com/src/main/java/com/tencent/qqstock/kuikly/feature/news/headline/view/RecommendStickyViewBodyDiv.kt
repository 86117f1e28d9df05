/*
 * Builds the sticky header's div: attr first sets the theme background, then addImage adds the
 * icon that RecommendStickyViewBodyImage configures.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class RecommendStickyViewBodyDiv(
    private val ctx: RecommendStickyView,
) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(RecommendStickyViewBodyDivAttr(ctx))
        p1.addImage(RecommendStickyViewBodyImage(ctx))
    }
}
