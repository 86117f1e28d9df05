/*
 * Registers ExtraContentRowClick as the row's click handler, capturing the page, the ETFItem and
 * its position so the page receives them on click.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowEvent

internal class ExtraContentRowEvent(
    private val page: QSStockDetailUSZSFundTabPage,
    private val it: ETFItem,
    private val index: Int,
) : (QSRankListRowEvent) -> Unit {
    override fun invoke(rankListRowEvent: QSRankListRowEvent) {
        rankListRowEvent.onClick(ExtraContentRowClick(page, it, index))
    }
}
