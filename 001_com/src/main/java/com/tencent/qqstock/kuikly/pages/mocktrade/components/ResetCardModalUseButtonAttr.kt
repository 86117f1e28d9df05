/*
 * Styles the use button as a scaled 62.5 by 30 rounded box.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 使用按钮属性 */
internal class ResetCardModalUseButtonAttr(private val modal: ResetCardModal) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(modal.scaleForDensity(62.5f))
        attr.height(modal.scaleForDensity(30f))
        attr.backgroundColor(if (modal.attr.skin == "dark") Color(0xFF0D6EFD) else Color(0xFF3077EC))
        attr.borderRadius(modal.scaleForDensity(4f))
        // Row direction makes alignItems the vertical axis and justifyContent the horizontal one,
        // so the label sits in the middle.
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
