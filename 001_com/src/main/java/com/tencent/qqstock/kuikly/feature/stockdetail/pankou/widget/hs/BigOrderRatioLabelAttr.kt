/*
 * Styles the fixed big-order ratio caption with its text, an 11-unit font scaled through the card
 * view, and the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/** 大单占比标签样式 */
internal class BigOrderRatioLabelAttr(
    private val view: Lv2DelegateQueueCardView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("大单占比")
        attr.fontSize(view.scaleForView(11f))
        attr.color(view.theme.lightGray)
    }
}
