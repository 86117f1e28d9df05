/*
 * Sets the delisted label text, "退市", in the theme's light gray at the cell's tag font size,
 * matching the box outline colour.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellDelistTextAttr(private val ctx: SearchStockCellView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("退市")
        attr.color(ctx.theme.lightGray)
        attr.fontSize(ctx.tagFontSize)
    }
}
