/*
 * Applies OuterRowStockTitleAttr, built from the same ETFItem, to the stock title view of an outer
 * ETF row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitleView

internal class OuterRowStockTitleAction(private val item: ETFItem) : (QSRankListStockTitleView) -> Unit {
    override fun invoke(it: QSRankListStockTitleView) {
        it.attr(OuterRowStockTitleAttr(item))
    }
}
