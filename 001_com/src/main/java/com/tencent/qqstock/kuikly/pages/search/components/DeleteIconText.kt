/*
 * Configures the delete icon's text view by applying DeleteIconTextAttr, which takes the cell so
 * the icon can use its theme.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class DeleteIconText(private val cell: SearchStockCellView) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(DeleteIconTextAttr(cell))
    }
}
