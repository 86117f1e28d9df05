/*
 * Applied as a DivAttr block, this styles a recommended user's avatar box, taking every size from
 * the owning RecommendFriendsView's scaling helpers.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

/**
 * 头像样式
 */
internal class RecommendAvatarAttr(
    private val ctx: RecommendFriendsView,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.marginRight(ctx.scaleForDensity(10f))
        // Both dimensions use the same scaled value, so the avatar stays square.
        attr.size(ctx.scaleLimitedGear5(48f), ctx.scaleLimitedGear5(48f))
    }
}
