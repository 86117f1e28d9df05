/*
 * Registers SortTypeChangeAction on the header so each sort-type change is passed on to the page's
 * sorting.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderEvent

internal class HeaderEventAction(
    private val page: QSRankListDemoPage
) : (QSRankListHeaderEvent) -> Unit {
    override fun invoke(event: QSRankListHeaderEvent) {
        event.onSortTypeChanged(SortTypeChangeAction(page))
    }
}
