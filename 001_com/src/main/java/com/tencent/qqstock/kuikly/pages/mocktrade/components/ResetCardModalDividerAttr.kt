/*
 * Styles a divider one unit high, with top and bottom margins of 8, each scaled through
 * modal.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 分隔线属性 */
internal class ResetCardModalDividerAttr(private val modal: ResetCardModal) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(1f)
        // Only a skin of exactly "dark" takes the first color; any other skin value takes the
        // second.
        attr.backgroundColor(if (modal.attr.skin == "dark") Color(255, 255, 255, 0.1f) else Color(0, 0, 0, 0.06f))
        attr.marginTop(modal.scaleForDensity(8f))
        attr.marginBottom(modal.scaleForDensity(8f))
    }
}
