/*
 * Wires the footer's events so that state changes go to EarningsFooterRefreshStateHandler and taps
 * go to EarningsFooterClickHandler, which calls beginRefresh on the footer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

internal class EarningsFooterEventBinding(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<FooterRefreshEvent, Unit> {
    override fun invoke(event: FooterRefreshEvent) {
        event.refreshStateDidChange(EarningsFooterRefreshStateHandler(page))
        event.click(EarningsFooterClickHandler(page))
    }
}
