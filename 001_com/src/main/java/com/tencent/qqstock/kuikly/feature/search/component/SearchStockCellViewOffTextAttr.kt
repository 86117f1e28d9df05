/*
 * Sets the fixed "场外" label in light gray at the cell's tag font size, centred, styled the same as
 * the status tag text.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr

internal class SearchStockCellViewOffTextAttr(private val ctx : SearchStockCellView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("场外")
        it.color(ctx.theme.lightGray)
        it.fontSize(ctx.tagFontSize)
        it.textAlignCenter()
    }
}
