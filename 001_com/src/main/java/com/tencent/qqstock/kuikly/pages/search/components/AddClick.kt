/*
 * Handles a tap on a search result's add button. It does nothing if there is no stock or the stock
 * is already added; otherwise it asks the stock module to add the stock's code to a group.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class AddClick(private val cell: SearchStockCellView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        val stock = cell.attr.stock ?: return
        if (stock.isAdded) {
            return
        }
        (cell.acquireModule("KuiklyBridgeStockModule") as TPStockModule).addStocksToGroup(
            arrayListOf(stock.stockCode),
            AddResultCallback(cell)
        )
        // Runs right after the add request is issued, so this listener receives only the stock,
        // never the outcome.
        cell.event.addClickedCallBack?.invoke(stock)
    }
}
