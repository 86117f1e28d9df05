/*
 * Styles the fixed label shown before the follow count in light gray. Its base font is 12 against
 * the count's 14, but both share a 17 line height.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class FollowLabelAttrBlock(
    private val ctx: UserLoginHeaderView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("关注")
        it.color(ctx.theme.convertByScheme().lightGray)
        it.fontSize(ctx.scaleWithGear5(12f))
        it.lineHeight(ctx.scaleLimitedGear5(17f))
    }
}
