/*
 * Registers a click handler on a cell's event scope. The event itself is handed on with the stock,
 * row and index, so the handler can reach the pager and report the cell's position.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock

internal class HotStocksCellClick(
    private val stock: SearchHotStock,
    private val row: Int,
    private val index: Int,
) : (DivEvent.() -> Unit) {

    override fun invoke(event: DivEvent) {
        event.click(
            HotStocksCellClickHandler(
                event,
                stock,
                row,
                index,
            )
        )
    }
}
