/*
 * Wires the header's sort-type-changed event to ExtraContentHeaderSortChange, so each sort change
 * the header reports updates the page's outer sort state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderEvent

internal class ExtraContentHeaderEvent(
    private val page: QSStockDetailUSZSFundTabPage,
) : (QSRankListHeaderEvent) -> Unit {
    override fun invoke(rankListHeaderEvent: QSRankListHeaderEvent) {
        rankListHeaderEvent.onSortTypeChanged(ExtraContentHeaderSortChange(page))
    }
}
