/*
 * Styles the stats row to the full content width from ctx and a height of 68 passed through
 * scaleForDensity, with children placed horizontally, spaced apart and centred vertically.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoginHeaderSightRowAttr(private val ctx: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(ctx.contentWidth)
            height(ctx.scaleForDensity(68f))
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignItemsCenter()
            backgroundColor(Color.g())
        }
    }
}
