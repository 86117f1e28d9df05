/*
 * Styles the bullet dot before each rule as a 4 by 4 square with corner radius 2, half its side,
 * so it renders round, plus a right margin of 4.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 列表点属性 */
internal class ResetCardModalRuleDotAttr(private val modal: ResetCardModal) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(modal.scaleForDensity(4f))
        attr.height(modal.scaleForDensity(4f))
        // The fill color switches on the "dark" skin in the same way as the divider.
        attr.backgroundColor(if (modal.attr.skin == "dark") Color(0xFF666666) else Color(0xFF999999))
        attr.borderRadius(modal.scaleForDensity(2f))
        attr.marginRight(modal.scaleForDensity(4f))
    }
}
