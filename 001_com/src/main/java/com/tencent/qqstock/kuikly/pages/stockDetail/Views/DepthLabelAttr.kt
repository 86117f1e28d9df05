/*
 * Styles the fixed label before the icon: centred vertically, in a scaled 14-unit font and the
 * same light gray as the icon.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthLabelAttr(private val view: ETFDepthBaseInfoView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.lightGray)
        // The text is static; unlike the value cell, nothing here reads state.
        attr.text("运作费率")
    }
}
