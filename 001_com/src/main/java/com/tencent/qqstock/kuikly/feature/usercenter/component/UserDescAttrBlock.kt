/*
 * Styles the description text on a single line in light gray. It uses gear-3 font scaling, unlike
 * the gear-5 scaling used elsewhere in the header.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class UserDescAttrBlock(
    private val ctx: UserLoginHeaderView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Falls back to an empty string when the extra info or its description is missing.
        it.text(ctx.attr.userMoreInfo.mData?.userDesc ?: "")
        it.lines(1)
        it.color(ctx.theme.convertByScheme().lightGray2)
        it.fontSize(ctx.scaleWithGear3(12f))
    }
}
