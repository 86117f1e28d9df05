/*
 * Styles a text node as a fixed label, centred on the cross axis, with a gear-scaled 14 font and
 * the owning view's light grey theme colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class LabelAttr(private val view: ETFDepthBaseInfoView) : PropertyBuilder<TextAttr> {

    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.lightGray)
        attr.text("基金类型")
    }
}
