/*
 * Styles the fan-count label with a scaled size, a right margin and a medium weight, and reads its
 * color and text from the header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class FansNumTextAttr(private val header: UserCenterLoginHeader) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(header.scaleLimitedGear3(14F))
        attr.marginRight(header.scaleForDensity(12F))
        attr.fontWeight500()
        attr.color(header.titleTextColor)
        // lines(1) keeps the count from wrapping, and the text itself comes from header.fansNum.
        attr.lines(1)
        attr.text(header.fansNum)
    }
}
