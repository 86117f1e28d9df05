/*
 * Renders the delete icon as one glyph of the QQStockIcon font at size 12. It is centered on the
 * cross axis and colored with the cell theme's lightGray.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class DeleteIconTextAttr(private val cell: SearchStockCellView) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.apply {
            alignSelfCenter()
            text("\uE61A")
            fontFamily("QQStockIcon")
            fontSize(12f)
            color(cell.theme.lightGray)
        }
    }
}
