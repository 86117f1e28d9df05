/*
 * Loop body for vforIndex over curStocks: for each stock it adds one SearchStockCell, passing the
 * stock, its zero-based index and the list count on to SearchStockCellInit.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchStockLoopItem(private val view: CSearchFundView): (LoopDirectivesView<SearchStock>, SearchStock, Int, Int) -> Unit {
    override fun invoke(
        vforIndex: LoopDirectivesView<SearchStock>,
        it: SearchStock,
        index: Int,
        count: Int
    ) {
        vforIndex.SearchStockCell(SearchStockCellInit(view, it, index, count))
    }

}
