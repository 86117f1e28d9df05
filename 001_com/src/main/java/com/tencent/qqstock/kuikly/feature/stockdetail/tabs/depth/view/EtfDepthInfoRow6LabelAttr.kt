/*
 * Styles the latest-size label with a fixed caption, 14f text scaled by scaleWithGear3, and the
 * theme's lightGray, setting it apart from the heavyGray value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class EtfDepthInfoRow6LabelAttr(private val view: ETFDepthBaseInfoView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.lightGray)
        attr.text("最新规模")
    }
}
