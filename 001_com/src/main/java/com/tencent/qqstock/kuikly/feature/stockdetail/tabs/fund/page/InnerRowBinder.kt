/*
 * Binds one row: styling comes from InnerRowAttr, and the index is used only on the click path
 * through InnerRowEventBinder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowView

internal class InnerRowBinder(
    private val page: BaseFundTabPage,
    private val item: FundItem,
    private val index: Int,
) : (QSRankListRowView) -> Unit {
    override fun invoke(it: QSRankListRowView) {
        it.attr(InnerRowAttr(page, item))
        it.event(InnerRowEventBinder(page, item, index))
    }
}
