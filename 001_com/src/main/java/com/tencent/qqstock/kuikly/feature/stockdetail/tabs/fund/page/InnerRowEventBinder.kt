/*
 * Registers the row's click with an InnerRowClickAction that carries the same item and index
 * captured when the row was bound.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowEvent

internal class InnerRowEventBinder(
    private val page: BaseFundTabPage,
    private val item: FundItem,
    private val index: Int,
) : (QSRankListRowEvent) -> Unit {
    override fun invoke(it: QSRankListRowEvent) {
        it.onClick(InnerRowClickAction(page, item, index))
    }
}
