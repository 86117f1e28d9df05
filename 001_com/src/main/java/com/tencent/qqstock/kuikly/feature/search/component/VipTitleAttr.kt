/*
 * Styles the VIP title as one line of light gray text, with its font sized through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class VipTitleAttr(private val ctx: SearchUserCellView) : (TextAttr) -> Unit {

    override fun invoke(root: TextAttr) {
        // The text is empty when the user, its mVipInfo or the title is null.
        root.text(ctx.attr.user?.mVipInfo?.title ?: "")
        root.lines(1)
        root.color(ctx.theme.lightGray2)
        root.fontSize(ctx.scaleWithGear3(12f))
    }
}
