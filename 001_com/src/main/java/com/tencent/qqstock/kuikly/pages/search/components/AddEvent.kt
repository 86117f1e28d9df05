/*
 * Registers AddClick as the click handler of the add button, bound to the given cell.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class AddEvent(private val cell: SearchStockCellView) : ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        event.click(AddClick(cell))
    }
}
