/*
 * Styles a recommended user's follow button as a fixed-size centered box with rounded corners. Its
 * background is chosen from the item's follow flag, so it changes with that flag.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class RecommendFollowButtonAttr(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : ((DivAttr) -> Unit) {
    override fun invoke(thisAttr: DivAttr) {
        with(thisAttr) {
            // Width and height scale through scaleWithGear5, while the margin and corner radius
            // use scaleForDensity.
            width_2(ctx.scaleWithGear5(57f))
            height_2(ctx.scaleWithGear5(28f))
            marginLeft(ctx.scaleForDensity(10f))
            allCenter()
            borderRadius(ctx.scaleForDensity(4f))
            backgroundColor_2(if (item.follow) Color(0xFFF5F6FA) else Color(0xFF3077EC))
        }
    }
}
