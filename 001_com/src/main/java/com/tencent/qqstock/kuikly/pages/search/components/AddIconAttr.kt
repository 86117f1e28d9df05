/*
 * Styles the add icon as a 26pt QQStockIcon glyph, centered on the cross axis, in the primary
 * color of the cell's theme.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class AddIconAttr(private val ctx: SearchStockCellView): (TextAttr)->Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.text("\ue61e")
        attr.fontFamily("QQStockIcon")
        attr.fontSize(26f)
        attr.color(ctx.theme.primary)
    }
}
