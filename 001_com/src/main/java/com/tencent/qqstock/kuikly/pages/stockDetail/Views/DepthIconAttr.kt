/*
 * Styles the icon glyph that sits beside the depth label: centred in the row, 4 units to its
 * right, in the theme's light gray.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthIconAttr(private val view: ETFDepthBaseInfoView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.marginLeft(4f)
        attr.text("\uE62A")
        // The glyph set as text is drawn from this icon font, so the two settings go together.
        attr.fontFamily("QQStockIcon")
        // scaleWithGear3 adapts the base 15f to the view's scaling; the label uses 14f, so the
        // icon stays a little larger.
        attr.fontSize(view.scaleWithGear3(15f))
        attr.color(view.theme.lightGray)
    }
}
