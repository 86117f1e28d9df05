/*
 * Handles a tap on a fund result cell. It opens the stock's detail page and adds the stock to
 * search history. It then reports the click with the scene, stock code, list size, position,
 * search key, and whether the stock was already added.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class StockClickParams(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val count: Int,
    private val index: Int,
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        view.gotoStockDetailWithStock(stock)
        view.attr.addStockToHistory(stock)

        // The report module is taken from the view itself here, whereas StockAddedCallback takes
        // it from the event's pager.
        view.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.shangbao_click_detail",
            SearchUtils.buildReportParams(
                "searchModuleFund",
                "searchSceneFund",
                stock.stockCode,
                count,
                index,
                view.preSearchKey
            ).apply {
                // isAdded is read at tap time: "1" if the stock is added, otherwise "0".
                put("hasadd", if (stock.isAdded) "1" else "0")
            })
    }
}
