/*
 * Registers RetryClickHandler as the click listener on a div; FailView attaches it to its
 * container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivEvent

internal class RetryEvent(private val page: QSStockDetailUSEarningsDisclosureListPage) : (DivEvent) -> Unit {
    override fun invoke(receiver: DivEvent) {
        receiver.click(RetryClickHandler(page))
    }
}
