/*
 * Applies EarningsDividerAttr to a DivView, so the divider takes its styling from the page passed
 * in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivView

internal class EarningsDividerView(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(EarningsDividerAttr(page))
    }
}
