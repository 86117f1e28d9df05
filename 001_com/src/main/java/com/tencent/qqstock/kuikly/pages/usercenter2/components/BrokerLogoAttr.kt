/*
 * Styles a broker logo image as a 21-unit square, density-scaled through the page context, with a
 * 13-unit left margin, loaded from the stored logo string.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// BrokerLogo 属性函数类
internal class BrokerLogoAttr(
    private val traderLogo: String,
    private val ctx: UserCenterMarketList
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        val s = traderLogo
        attr.width(ctx.scaleForDensity(21f))
        attr.height(ctx.scaleForDensity(21f))
        attr.marginLeft(ctx.scaleForDensity(13f))
        // The radius is half of the 21-unit width, so the logo is drawn as a circle.
        attr.borderRadius(ctx.scaleForDensity(10.5f))
        attr.src(s, false)
    }
}
