package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Outer padding is top 12, right 15, bottom 17, left 15, scaled by screen density.
 */
internal class OuterPaddingStyle(private val ctx: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.padding(ctx.scaleDensity(12f), ctx.scaleDensity(15f), ctx.scaleDensity(17f), ctx.scaleDensity(15f))
        attr.flex(1f)
    }
}
