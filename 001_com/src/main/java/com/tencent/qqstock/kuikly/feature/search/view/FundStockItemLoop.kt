/*
 * Builds one search stock cell per loop item from the view, item, index and count; unlike the
 * manager cells, StockCellView takes the index before the count.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.search.component.searchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class FundStockItemLoop(
    private val view: CSearchFundView
) : Function4<LoopDirectivesView<SearchStock>, SearchStock, Int, Int, Unit> {
    override fun invoke(loopView: LoopDirectivesView<SearchStock>, item: SearchStock, index: Int, count: Int) {
        loopView.searchStockCell(StockCellView(view, item, index, count))
    }
}
