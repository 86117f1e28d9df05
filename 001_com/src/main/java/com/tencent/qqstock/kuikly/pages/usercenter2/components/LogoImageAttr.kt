/*
 * Styles a logo image as a 21 by 21 square, with its sizes passed through scaleForDensity, and
 * loads newLogo as the image source.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LogoImageAttr(
    private val marketList: UserCenterMarketList,
    private val newLogo: String,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width_2(marketList.scaleForDensity(21f))
        attr.height_2(marketList.scaleForDensity(21f))
        // The radius of 10.5 is half of the 21 side, so the square is clipped to a circle.
        attr.borderRadius(marketList.scaleForDensity(10.5f))
        attr.src(newLogo, false)
    }
}
