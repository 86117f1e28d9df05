/*
 * Styles the expand or collapse glyph in the icon font: size 10 passed through scaleLimitedGear5,
 * the theme's icon2 color, and a glyph picked from the cell's expand flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ExpandIconAttr(
    private val view: TipsItemCellView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontFamily(iconFontFamily)
        // The expand flag true selects the first codepoint and false the second, so the icon
        // follows the current state.
        attr.text(if (TipsItemCellView.attrOf(view).expand) "\uE63A" else "\uE639")
        attr.fontSize(view.scaleLimitedGear5(10f))
        attr.color(view.theme.icon2)
    }
}
