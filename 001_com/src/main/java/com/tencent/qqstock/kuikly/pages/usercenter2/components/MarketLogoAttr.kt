/*
 * Styles a market logo as a 21-unit square, scaled for density and indented 13 from the left, and
 * loads the given logo source.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 市场图标样式（圆角）
 */
class MarketLogoAttr(private val list: UserCenterMarketList, private val newLogo: String) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(list.scaleForDensity(21f))
        attr.height(list.scaleForDensity(21f))
        attr.marginLeft(list.scaleForDensity(13f))
        // A radius of half the 21 side (10.5) turns the square into a circle.
        attr.borderRadius(list.scaleForDensity(10.5f))
        attr.src(newLogo, false)
    }
}
