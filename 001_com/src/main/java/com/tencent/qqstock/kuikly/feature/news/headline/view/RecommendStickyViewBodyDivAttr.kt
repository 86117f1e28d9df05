/*
 * Paints the sticky header's div in the theme's contentLayer color, read from the view on each
 * call.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivAttr

internal class RecommendStickyViewBodyDivAttr(
    private val ctx: RecommendStickyView,
) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.backgroundColor(ctx.theme.contentLayer)
    }
}
