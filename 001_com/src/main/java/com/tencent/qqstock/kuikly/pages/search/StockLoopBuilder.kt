/*
 * Item builder for the stocks loop: for a stock at position index of count items, it adds a
 * searchStockCell configured by StockCellConfigurer. Extending Lambda with arity 4 and
 * implementing Function4 lets it be passed where a four-argument builder is expected.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.pages.search.components.searchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import kotlin.jvm.internal.Lambda
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class StockLoopBuilder(private val ctx: CSearchFundView) : Lambda<Unit>(4),
    Function4<LoopDirectivesView<SearchStock>, SearchStock, Int, Int, Unit> {
    override fun invoke(vforIndex: LoopDirectivesView<SearchStock>, stock: SearchStock, index: Int, count: Int): Unit {
        vforIndex.searchStockCell(c = StockCellConfigurer(ctx, stock, index, count))
    }
}
