/*
 * Configures a divider view by applying DividerAttr built from the page; it adds no children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class DividerView(
    private val page: QSStockDetailFundHoldingTabPage,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        with(it) {
            attr(DividerAttr(page))
        }
    }
}
