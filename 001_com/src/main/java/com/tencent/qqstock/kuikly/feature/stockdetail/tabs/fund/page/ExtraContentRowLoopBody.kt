/*
 * Serves as the loop body for the outer ETF list. For each ETFItem it adds one rank-list row built
 * by ExtraContentRowBuilder with that item and its index. The total count is unused.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow

internal class ExtraContentRowLoopBody(
    private val page: QSStockDetailUSZSFundTabPage,
) : (LoopDirectivesView<ETFItem>, ETFItem, Int, Int) -> Unit {
    override fun invoke(view: LoopDirectivesView<ETFItem>, it: ETFItem, index: Int, total: Int) {
        view.QSRankListRow(ExtraContentRowBuilder(page, it, index))
    }
}
