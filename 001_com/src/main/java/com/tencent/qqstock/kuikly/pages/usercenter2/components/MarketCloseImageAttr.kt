/*
 * Sizes and places the close icon inside its container as a 20-unit square, scaled for screen
 * density, and sets its image.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 关闭按钮图样式
 */
class MarketCloseImageAttr(private val list: UserCenterMarketList) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(list.scaleForDensity(20f))
        attr.height(list.scaleForDensity(20f))
        // With the 50-unit container from MarketCloseContainerAttr, a 14 top margin plus the 20
        // icon leaves 16 below, so the icon sits near the vertical centre.
        attr.marginTop(list.scaleForDensity(14f))
        attr.marginLeft(list.scaleForDensity(11f))
        attr.src(ImageUri.b("marketclose.png"))
    }
}
