/*
 * Configures one recommended user's avatar image. It loads the user's picture, or a fixed fallback
 * picture, and draws it as a 48-unit circle.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class AvatarImageAttr(
    private val item: RecommendUserItem,
    private val view: RecommendFriendsView,
) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        // A null userImage falls back to the fixed address, but an empty string is passed through
        // unchanged.
        it.src(item.data.userImage ?: "http://img.example/finance/images/stock/p/xcx/6bacbb862beefac2.png")
        it.size(view.scaleLimitedGear5(48f), view.scaleLimitedGear5(48f))
        // The radius of 24 is half of the 48-unit side, so the square image is clipped to a
        // circle.
        it.borderRadius(view.scaleLimitedGear5(24f))
    }
}
