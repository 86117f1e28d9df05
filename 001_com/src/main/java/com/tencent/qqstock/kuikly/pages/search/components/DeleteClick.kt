/*
 * Forwards a delete tap to the cell's deleteClickHandler together with the cell's stock. Nothing
 * happens if either the stock or the handler is null.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class DeleteClick(private val cell: SearchStockCellView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        cell.apply {
            attr.stock?.let {
                event.deleteClickHandler?.invoke(it)
            }
        }
    }
}
