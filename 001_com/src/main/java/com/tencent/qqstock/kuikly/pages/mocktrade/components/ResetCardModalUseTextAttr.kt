/*
 * Sets the button label's fixed text, a scaled size of 14 and a weight of 500.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 使用文案属性 */
internal class ResetCardModalUseTextAttr(private val modal: ResetCardModal) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("使用")
        attr.fontSize(modal.scaleForDensity(14f))
        attr.fontWeight500()
        // Unlike the used label, this color does not depend on the skin.
        attr.color(Color.e())
    }
}
