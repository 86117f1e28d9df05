/*
 * Styles a single icon glyph from the QQStockIcon font. It is centred on the cross axis, has a
 * 4-unit gap on its left, and uses the view theme's lightGray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ChargeRateIconAttr(
    private val view: ETFDepthBaseInfoView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.marginLeft(4f)
        attr.text("\ue62a")
        attr.fontFamily("QQStockIcon")
        // The base size of 15 goes through scaleWithGear3 on the owning view, so the icon scales
        // the same way as the label text.
        attr.fontSize(view.scaleWithGear3(15f))
        attr.color(view.theme.lightGray)
    }
}
