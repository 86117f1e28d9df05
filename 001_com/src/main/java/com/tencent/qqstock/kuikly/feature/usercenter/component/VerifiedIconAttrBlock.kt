/*
 * Sets up the verified badge image with a 28 by 14 base size, twice as wide as tall, and a 4 gap
 * before the description text on its right.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class VerifiedIconAttrBlock(
    private val ctx: UserLoginHeaderView
) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        it.size(ctx.scaleLimitedGear5(28f), ctx.scaleLimitedGear5(14f))
        it.marginRight(ctx.scaleLimitedGear5(4f))
        // The image comes from a fixed file name through ImageUri.a.
        it.src(ImageUri.a("usercenter_verified.png"))
    }
}
