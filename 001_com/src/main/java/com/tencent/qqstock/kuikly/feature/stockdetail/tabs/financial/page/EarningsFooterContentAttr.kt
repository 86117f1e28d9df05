/*
 * Copies the page's current footer text and refresh state into the footer content view, which
 * EarningsFooterRefreshStateHandler keeps up to date as the state changes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentViewAttr

internal class EarningsFooterContentAttr(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<TPFooterContentViewAttr, Unit> {
    override fun invoke(attr: TPFooterContentViewAttr) {
        attr.footerText = page.footerRefreshText
        attr.footerRefreshState = page.footerRefreshState
    }
}
