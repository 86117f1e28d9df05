/*
 * Builds one stock row: row attributes and the item's event handling come first, then four child
 * views are added in a fixed sequence of primary cell, secondary cell, change percent and
 * turnover. Reordering these calls changes the order of the cells within the row.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class StockRowView(
    private val page: CStockDetailHKZSStockListDetailPage,
    private val item: JSONObject
) : Function1<DivView, Unit> {
    
    override fun invoke(divView: DivView) {
        divView.attr(StockRowAttr(page))
        divView.event(StockRowEvent(item, page))
        divView.View(StockRowPrimary(item, page))
        divView.View(StockRowSecondary(item, page))
        divView.View(ChangePercentDiv(page, item))
        divView.View(TurnoverDiv(item, page))
    }
}
