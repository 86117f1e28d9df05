/*
 * Attaches DeleteClick for the given cell as the click handler of a DivEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivEvent

internal class DeleteEvent(private val cell: SearchStockCellView) : DivEvent.() -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(DeleteClick(cell))
    }
}
