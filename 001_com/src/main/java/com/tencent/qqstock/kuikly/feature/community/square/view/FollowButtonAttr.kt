/*
 * Styles the follow button as a fixed-size, rounded box with centered content. The box is scaled
 * with scaleWithGear5, while the margin and corner radius use scaleForDensity. Its background
 * color depends on the item's follow flag.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 关注按钮属性：已关注与未关注使用不同背景色。
 */
internal class FollowButtonAttr(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleWithGear5(57f))
        attr.height(ctx.scaleWithGear5(28f))
        attr.marginLeft(ctx.scaleForDensity(10f))
        attr.allCenter()
        attr.borderRadius(ctx.scaleForDensity(4f))
        // item.follow is read each time this attr is applied, so the color matches the state
        // FollowToggle last set; each branch uses a fixed color value.
        attr.backgroundColor(
            if (item.follow) Color(4294309626L) else Color(4281366508L)
        )
    }
}
