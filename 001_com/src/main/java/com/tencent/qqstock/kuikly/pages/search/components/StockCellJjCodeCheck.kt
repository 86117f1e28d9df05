package com.tencent.qqstock.kuikly.pages.search.components

internal class StockCellJjCodeCheck(private val ctx: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        // Throws if stock is null; callers must only run this once stock is set.
        val stock = ctx.attr.stock!!
        return stock.stockCode.startsWith("jj")
    }
}
