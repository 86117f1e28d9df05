/*
 * Styles the verified badge image as a 28 by 14 box with a right margin of 4, each value scaled
 * for screen density.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class VerifiedIconAttr(private val ctx: SearchUserCellView) : (ImageAttr) -> Unit {

    override fun invoke(root: ImageAttr) {
        root.size(ctx.scaleForDensity(28f), ctx.scaleForDensity(14f))
        root.marginRight(ctx.scaleForDensity(4f))
        root.a(ImageUri.a("usercenter_verified.png"))
    }
}
