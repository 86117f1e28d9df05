/*
 * Sets the price-rise image source and sizes the image as a square whose side is the context's
 * rightPanelOffset scaled for density. Unlike the other image attrs here, it sets no absolute
 * position and no resize mode.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 价格上涨图片属性
 */
internal class PriceRiseImageAttr(private val ctx: UserCenterMyWelfareTipsActivityCzd) :
    (com.tencent.kuikly.core.views.ImageAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.ImageAttr) {
        attr.src(ImageUri.b("activitypricerise.png"))
        attr.width(ctx.scaleForDensity(ctx.rightPanelOffset))
        attr.height(ctx.scaleForDensity(ctx.rightPanelOffset))
    }
}
