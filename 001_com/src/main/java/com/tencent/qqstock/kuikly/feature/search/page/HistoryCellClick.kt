/*
 * Handles a tap on a history cell. It first opens the stock's detail page, then reports the tap to
 * the bridge report module under two event names. It sends a third, parameterless event only for
 * WH-type stocks.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import com.tencent.qqstock.kuikly.common.model.isOfType
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule


internal class HistoryCellClick(
    private val event: SearchStockCellViewEvent,
    private val historyStock: SearchStock,
    private val ctx: CSearchPage,
    private val index: Int
) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        // event.pager must be a BasePager, or the cast throws before any report is sent; the stock
        // is rebuilt from name and code with an empty third argument instead of passing
        // historyStock itself.
        SearchUtils.openStockDetail(
            event.pager as BasePager,
            SearchStock(historyStock.stockName, historyStock.stockCode, ""),
        )
        // Both reports carry the stock code and the zero-based index, so tapping the first row
        // sends "0", unlike HistoryCellExpose, which sends index + 1.
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "stock_detail_from_search_history",
            hashMapOf(
                "stockid" to historyStock.stockCode,
                "index" to index.toString(),
            ),
        )
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuo_qishiye.detail_from_history",
            hashMapOf(
                "contentId" to historyStock.stockCode,
                "clickSerialNumber" to index.toString(),
            ),
        )

        // WH 类型的标的额外上报一次
        if (historyStock.stockType.isOfType(QSTypeToken.WH)) {
            // Sent with no parameters, after the two reports above.
            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("exchange_detail_from_search")
        }
    }
}
