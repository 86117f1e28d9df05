/*
 * Assembles the body of a search result cell. Children are added in this order: the cell style, an
 * optional name, the stock row, the optional price ratio, the optional delete button, and finally
 * NotPtCondition with NotPtBlock passed to b. Each optional part depends on a predicate that reads
 * the same cell's attributes.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.b
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class StockCellBodyBlock(private val ctx: SearchStockCellView) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr(StockCellStyle(ctx))
        it.vif(StockNameCondition(ctx), StockNameBlock(ctx))
        it.View(StockRowBlock(ctx))
        it.vif(PriceRatioVisibleCondition(ctx), PriceRatioCondition(ctx))
        it.vif(DeletingCondition(ctx), DeleteButtonCondition(ctx))
        it.b(NotPtCondition(ctx), NotPtBlock(ctx))
    }
}
