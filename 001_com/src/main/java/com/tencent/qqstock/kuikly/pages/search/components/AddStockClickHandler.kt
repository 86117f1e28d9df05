/*
 * Handles a tap on a related-fund cell by asking the stock bridge module to add the cell's fund
 * code to a group, with an AddStockResultHandler to receive the reply.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class AddStockClickHandler(private val view: SearchRelatedFundCellView): (ClickParams) -> Unit {
    override fun invoke(click: ClickParams) {
        // Nothing is sent when the cell has no fund or the fund is already marked added, so taps
        // after a successful add do nothing.
        view.attr.fund?.let { item ->
            if (!item.isAdded) {
                (view.acquireModule<TPStockModule>("KuiklyBridgeStockModule"))
                    .addStocksToGroup(arrayListOf(item.stockCode), AddStockResultHandler(view))
            }
        }
    }
}
