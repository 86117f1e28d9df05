/*
 * Registers SortTypeChangedHandler for the header's sortTypeChanged event, so each sort pick
 * updates the page's sort state and reloads the list.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.qqstock.kuikly.widget.list.CStockListSortHeaderViewEvent

internal class SortHeaderEventBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (CStockListSortHeaderViewEvent) -> Unit {

    override fun invoke(sortHeaderEvent: CStockListSortHeaderViewEvent) {
        sortHeaderEvent.sortTypeChanged(SortTypeChangedHandler(page))
    }

}
