/*
 * Styles the used-state label, shown instead of the button when canReset is false, with fixed
 * text, a scaled size of 14 and a line height of 19.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 已使用文案属性 */
internal class ResetCardModalUsedTextAttr(private val modal: ResetCardModal) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("已使用")
        attr.fontSize(modal.scaleForDensity(14f))
        attr.fontWeight500()
        attr.color(Color(0xFF999999))
        attr.lineHeight(modal.scaleForDensity(19f))
    }
}
