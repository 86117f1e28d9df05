/*
 * Sizes and spaces the money icon as an 18 by 18 square and passes the usercenter_money.png name
 * through ImageUri.b to a.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MoneyIconAttr(private val header: UserCenterLoginHeader) : (ImageAttr) -> Unit {
    override fun invoke(moneyIcon: ImageAttr) {
        // Before scaling, the icon takes 6.5 + 18 + 6 = 30.5 units of horizontal space.
        moneyIcon.marginLeft(header.scaleForDensity(6.5f))
        moneyIcon.width(header.scaleForDensity(18f))
        moneyIcon.height(header.scaleForDensity(18f))
        moneyIcon.marginRight(header.scaleForDensity(6f))
        moneyIcon.a(ImageUri.b("usercenter_money.png"))

    }
}
