/*
 * Styles the VIP badge image. It picks an icon file by vipType and places a 16-unit square over
 * the avatar's corner.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class VipIconAttr(
    private val item: RecommendUserItem,
    private val view: RecommendFriendsView,
) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        // A vipType of "1001" selects personal-vip.png; any other value, "1002" included, selects
        // enterprise-vip.png.
        it.src(ImageUri.b(if (item.data.vipType == "1001") "personal-vip.png" else "enterprise-vip.png"))
        it.size(view.scaleLimitedGear5(16f), view.scaleLimitedGear5(16f))
        // In unscaled units the icon spans 32 to 48 on both axes, so it ends at the edge of the
        // 48-unit avatar.
        it.absolutePosition(view.scaleLimitedGear5(32f), view.scaleLimitedGear5(32f))
    }
}
