/*
 * Styles a TextView as the search icon: a glyph from the icon font, drawn light grey at a scaled
 * size of 15, with a 10-unit gap on the left.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 搜索框内图标文本 属性 */
internal class SearchIconView(private val view: SearchStockView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr {
            fontFamily(iconFontFamily)
            // This code point only has meaning within iconFontFamily, so changing the font family
            // alone would show a different glyph.
            text("\ue612")
            fontSize(view.scaleForDensity(15f))
            color(view.theme.lightGray)
            marginLeft(view.scaleForDensity(10f))
        }
    }
}
