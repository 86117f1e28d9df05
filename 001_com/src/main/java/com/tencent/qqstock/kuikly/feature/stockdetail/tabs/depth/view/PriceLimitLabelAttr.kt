/*
 * Styles the fixed price-limit label text in the view theme's lightGray colour, centred on the
 * cross axis, with its base size of 14 passed through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class PriceLimitLabelAttr(
    private val view: ETFDepthBaseInfoView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.lightGray)
        attr.text("\u6da8\u8dcc\u5e45\u9650\u5236")
    }
}
