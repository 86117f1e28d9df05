/*
 * Renders one SearchStockCell for each history stock inside a loop directive, passing the stock,
 * its index and the list count on to HistoryCellBuilder.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class HistoryStockLoopBuilder(
    private val page: CSearchPage,
) : (LoopDirectivesView<SearchStock>, SearchStock, Int, Int) -> Unit {
    override fun invoke(
        loopView: LoopDirectivesView<SearchStock>,
        historyStock: SearchStock,
        index: Int,
        count: Int,
    ) {
        loopView.SearchStockCell(HistoryCellBuilder(page, historyStock, index, count))
    }
}
