/*
 * Sets the fans-count text for one recommended user: the formatted count followed by a fixed
 * suffix, in a scaled 12-point gray font.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 粉丝数文本属性。
 */
internal class FansCountAttr(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The suffix is always appended, even if the count string is empty; FansRow uses
        // HasFansCount to hide that case.
        attr.text(ctx.fansNumStr(item.data) + "粉丝")
        attr.fontSize(ctx.scaleWithGear5(12f))
        attr.color(ctx.theme.lightGray2)
    }
}
