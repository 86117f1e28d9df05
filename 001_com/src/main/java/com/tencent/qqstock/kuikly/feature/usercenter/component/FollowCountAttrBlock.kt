/*
 * Styles the follow-count number: heavy gray, medium weight and a 14 base font size, with a small
 * left gap after the label.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class FollowCountAttrBlock(
    private val ctx: UserLoginHeaderView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Shows 0 when the extra info is not loaded (mData null) or has no follow count.
        it.text(ctx.attr.userMoreInfo.mData?.followNum ?: "0")
        it.color(ctx.theme.convertByScheme().heavyGray)
        it.fontWeightMedium()
        it.fontSize(ctx.scaleWithGear5(14f))
        it.lineHeight(ctx.scaleLimitedGear5(17f))
        it.marginLeft(ctx.scaleLimitedGear5(6f))
    }
}
