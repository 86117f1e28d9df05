/*
 * Styles the fixed label text in the owning view's lightGray theme colour, centred on the cross
 * axis, with its base size of 14 passed through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ChargeRateLabelAttr(
    private val view: ETFDepthBaseInfoView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.lightGray)
        attr.text("\u8fd0\u4f5c\u8d39\u7387")
    }
}
