/*
 * Styles the establishment-time label with a fixed caption, 14f text scaled by scaleWithGear3, and
 * the theme's lightGray, setting it apart from the heavyGray value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class EtfDepthInfoRow5LabelAttr(private val view: ETFDepthBaseInfoView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.lightGray)
        attr.text("成立时间")
    }
}
