package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.SearchStockCellView
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class StockCellConfigurer(
    private val ctx: CSearchFundView, private val stock: SearchStock, private val index: Int, private val count: Int
) : Lambda<Unit>(1), Function1<SearchStockCellView, Unit> {
    override fun invoke(view: SearchStockCellView): Unit {
        // Index and count go to the attributes for the divider rule; events need only the index.
        view.attr(StockCellAttrConfigurer(ctx, stock, index, count))

        view.event(StockCellEventConfigurer(ctx, stock, index))
    }
}
