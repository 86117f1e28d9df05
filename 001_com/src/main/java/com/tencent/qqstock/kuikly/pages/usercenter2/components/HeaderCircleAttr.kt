/*
 * Styles a 58 by 58 backing view that centres its children in a row and paints a fixed background
 * colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderCircleAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(header.scaleForDensity(58f))
        attr.height(header.scaleForDensity(58f))
        // A radius of 29 is half of the 58 side, which turns the square view into a circle.
        attr.borderRadius(header.scaleForDensity(29f))
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.backgroundColor(Color(0xFFFFFFFFL))
    }
}
