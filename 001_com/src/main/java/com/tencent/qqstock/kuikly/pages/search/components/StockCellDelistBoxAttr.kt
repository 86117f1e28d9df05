/*
 * Styles the box around the delisted label: padding of 2 at the sides and 1 at top and bottom,
 * centred on the cross axis, radius 2, and a 0.5 solid outline in the theme's light gray.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellDelistBoxAttr(private val ctx: SearchStockCellView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(2f)
        attr.paddingRight(2f)
        attr.paddingTop(1f)
        attr.paddingBottom(1f)
        attr.alignSelfCenter()
        attr.borderRadius(2f)
        attr.border(Border(0.5f, BorderStyle.SOLID, ctx.theme.lightGray))
    }
}
