/*
 * Builds a row view by applying ExtraContentRowAttr for layout and cells and ExtraContentRowEvent
 * for clicks. Only the event side receives the row index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowView

internal class ExtraContentRowBuilder(
    private val page: QSStockDetailUSZSFundTabPage,
    private val it: ETFItem,
    private val index: Int,
) : (QSRankListRowView) -> Unit {
    override fun invoke(rankListRow: QSRankListRowView) {
        rankListRow.attr(ExtraContentRowAttr(page, it))
        rankListRow.event(ExtraContentRowEvent(page, it, index))
    }
}
