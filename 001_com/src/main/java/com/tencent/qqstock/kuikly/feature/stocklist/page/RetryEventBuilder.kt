/*
 * Wires a click on a div to RetryClickHandler, which requests the list again with the page's
 * current settings.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivEvent

internal class RetryEventBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (DivEvent) -> Unit {

    override fun invoke(retryEvent: DivEvent) {
        retryEvent.click(RetryClickHandler(page))
    }

}
