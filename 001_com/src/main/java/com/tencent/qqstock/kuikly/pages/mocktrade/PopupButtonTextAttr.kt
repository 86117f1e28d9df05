/*
 * Sets the button label's fixed acknowledgement text, its font size and its color.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PopupButtonTextAttr(private val home: MockTradeHome) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("我知道了")
        // The font size goes through scaleForDensity like the box sizes, so the label and its box
        // scale together.
        attr.fontSize(home.scaleForDensity(15f))
        attr.color(Color.e())
    }
}
