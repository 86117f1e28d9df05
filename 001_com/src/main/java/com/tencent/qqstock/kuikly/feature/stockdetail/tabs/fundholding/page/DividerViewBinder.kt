/*
 * Middle step of the divider chain: applies DividerAttrBinder as the DivView's attr block, passing
 * along the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class DividerViewBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttrBinder(page))
    }
}
