/*
 * On a footer tap, calls beginRefresh on the footer view stored in page.footerRefreshRef, and does
 * nothing while that reference is unset.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class EarningsFooterClickHandler(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        page.footerRefreshRef?.view?.beginRefresh()
    }
}
