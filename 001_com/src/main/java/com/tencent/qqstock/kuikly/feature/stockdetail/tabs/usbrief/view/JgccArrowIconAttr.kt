/*
 * Styles a single glyph drawn in iconFontFamily, so the text renders as a symbol. Its base size of
 * 12 is scaled by scaleLimitedGear5, and its color is lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class JgccArrowIconAttr(
    private val view: USBriefStockHolderView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("\ue603")
        attr.fontFamily(iconFontFamily)
        attr.fontSize(view.scaleLimitedGear5(12f))
        attr.color(view.theme.lightGray)
        // A fixed gap of 3 separates this icon from the date text placed just before it in
        // JgccRowView.
        attr.marginLeft(3f)
    }
}
