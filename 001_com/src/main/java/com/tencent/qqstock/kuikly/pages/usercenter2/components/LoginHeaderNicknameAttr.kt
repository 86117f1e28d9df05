/*
 * Styles the header's nickname text: header.userNickName in header.titleTextColor, bold, on one
 * line, with size 20 passed through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LoginHeaderNicknameAttr(private val header: UserCenterLoginHeader) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text(header.userNickName)
        textAttr.color(header.titleTextColor)
        textAttr.fontSize(header.scaleLimitedGear5(20f))
        textAttr.fontWeightBold()
        textAttr.lines(1)
        // The width cap comes from header.titleWidthLimit after scaling, so a long nickname cannot
        // widen the header past it.
        textAttr.maxWidth(header.scaleForDensity(header.titleWidthLimit))
    }
}
