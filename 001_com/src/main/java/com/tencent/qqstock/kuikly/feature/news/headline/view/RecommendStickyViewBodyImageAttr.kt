/*
 * Sets the header icon's source from resolveIconUrl, so the icon follows the current theme, and
 * fixes its size at 67 by 17.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.ImageAttr

internal class RecommendStickyViewBodyImageAttr(
    private val ctx: RecommendStickyView,
) : Function1<ImageAttr, Unit> {
    override fun invoke(p1: ImageAttr) {
        p1.src(ctx.resolveIconUrl())
        p1.width(67.0f)
        p1.height(17.0f)
        p1.margin(8.0f, 15.0f, 8.0f, 15.0f)
    }
}
