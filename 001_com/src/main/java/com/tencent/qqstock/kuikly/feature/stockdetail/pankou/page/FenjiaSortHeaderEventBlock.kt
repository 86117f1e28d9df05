/*
 * Wires both sort header callbacks to the page. The show-all toggle goes to
 * FenJiaDetailToggleShowAll, and sort clicks go to SortByClickedHandler, which forwards the
 * clicked index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaSortHeaderViewEvent

/**
 * 排序头部事件
 */
internal class FenjiaSortHeaderEventBlock(
    private val page: FenJiaDetailPage
) : (FenjiaSortHeaderViewEvent) -> Unit {
    override fun invoke(event: FenjiaSortHeaderViewEvent) {
        event.onShowAllChanged = FenJiaDetailToggleShowAll(page)
        event.onSortByClicked = SortByClickedHandler(page)
    }
}
