/*
 * Styles the arrow glyph with the icon font, a density-scaled 12 size, the theme's light-gray
 * color and a small left gap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun ArrowIconAttr(holder: USBriefStockHolderView): TextAttr.() -> Unit = {
    text("\ue603")
    fontFamily(iconFontFamily)
    fontSize(holder.scaleForDensity(12f))
    color(holder.theme.lightGray)
    marginLeft(3f)
}
