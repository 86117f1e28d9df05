package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain

/**
 * Follow button style; the colour depends on the current follow state.
 */
internal class RecommendFollowButtonAttr(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (DivAttr.() -> Unit) {
    override fun invoke(thisAttr: DivAttr) {
        with(thisAttr) {
            width_2(ctx.scaleByGearPlain(57f))
            height_2(ctx.scaleByGearPlain(28f))
            marginLeft(ctx.scaleDensity(10f))
            allCenter()
            borderRadius(ctx.scaleDensity(4f))
            // The light fill marks an already followed user and the blue fill an unfollowed one.
            backgroundColor_2(if (item.follow) Color(0xFFF5F6FA) else Color(0xFF3077EC))
        }
    }
}
