/*
 * Configures the sticky header's icon by applying RecommendStickyViewBodyImageAttr, with the
 * owning view as context.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.ImageView

internal class RecommendStickyViewBodyImage(
    private val ctx: RecommendStickyView,
) : Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        p1.attr(RecommendStickyViewBodyImageAttr(ctx))
    }
}
