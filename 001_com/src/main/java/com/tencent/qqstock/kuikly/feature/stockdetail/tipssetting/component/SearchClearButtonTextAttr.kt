/*
 * Draws the clear icon as an icon-font glyph. It is sized from a density-scaled 12 and tinted with
 * the theme's light grey.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchClearButtonTextAttr(private val stockView: SearchStockView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // 清除按钮图标
        it.fontFamily(iconFontFamily)
        // This code point relies on the iconFontFamily set above to show as an icon.
        it.text("\ue61a")
        it.fontSize(stockView.scaleForDensity(12f))
        it.color(stockView.theme.lightGray)
    }
}
