/*
 * Sends each stock item click from the hot stocks view, with its item and index, to
 * HotStockClickReporter.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.HotStocksViewEvent

internal class HotStocksEvent(private val ctx: CSearchPage) : Function1<HotStocksViewEvent, Unit> {
    override fun invoke(event: HotStocksViewEvent) {
        event.stockItemClickedCallBackEvent(HotStockClickReporter(ctx))
    }
}
