/*
 * Lays out the fans/posts row: it takes the remaining space with flex 1, gets a height of 17
 * through scaleLimitedGear5, and centers its children on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 粉丝/帖子数据行属性。
 */
internal class FansRowAttr(
    private val ctx: RecommendFriendsView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.height(ctx.scaleLimitedGear5(17f))
        attr.alignItemsCenter()
    }
}
