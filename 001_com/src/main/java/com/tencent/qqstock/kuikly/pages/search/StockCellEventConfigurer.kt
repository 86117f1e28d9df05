/*
 * Wires a stock cell's events: a click handler for navigation and history, plus a clicked callback
 * that sends a tracking report.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class StockCellEventConfigurer(
    private val ctx: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int
) : (SearchStockCellViewEvent) -> Unit {
    override fun invoke(event: SearchStockCellViewEvent): Unit {
        event.click(StockCellClickAction(ctx, stock))

        // The report action is handed this event object so that it can reach the pager and fetch
        // the report module when the callback fires.
        event.addClickedCallBack(callBack = StockCellReportAction(event, stock, index))
    }
}
