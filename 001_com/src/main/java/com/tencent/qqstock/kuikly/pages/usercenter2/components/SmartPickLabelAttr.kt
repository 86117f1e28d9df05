/*
 * Styles the smart-pick label as fixed, centered text in the heavy gray color, with font size,
 * line height and spacing scaled by scaleLimitedGear3.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class SmartPickLabelAttr(
    private val commonFunction: UserCenterCommonFunction,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            flex(0f)
            text("智能选股")
            fontSize(commonFunction.scaleLimitedGear3(13f))
            lineHeight(commonFunction.scaleLimitedGear3(18.5f))
            // This top margin puts space between the label and the icon above it in the content
            // column.
            marginTop(commonFunction.scaleLimitedGear3(6f))
            textAlignCenter()
            color(commonFunction.heavyGrayColor())
        }
    }
}
