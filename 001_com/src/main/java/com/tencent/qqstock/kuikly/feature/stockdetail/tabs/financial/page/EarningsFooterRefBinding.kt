/*
 * Stores the footer refresh view's reference on the page once it is bound, and
 * EarningsFooterClickHandler later reads it to start a refresh.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

internal class EarningsFooterRefBinding(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<ViewRef<FooterRefreshView>, Unit> {
    override fun invoke(it: ViewRef<FooterRefreshView>) {
        page.footerRefreshRef = it
    }
}
