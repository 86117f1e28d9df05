/*
 * Sets the placeholder image to 55 by 66, scaled for density, and loads noReply.png through the
 * theme's page-skin asset lookup.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NoReplyImageAttr(private val ctx: UserCenterMarketList) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.run {
            width(ctx.scaleForDensity(55f))
            height(ctx.scaleForDensity(66f))
            src(ctx.theme.pageSkinImageAsset("noReply.png"))
        }
    }
}
