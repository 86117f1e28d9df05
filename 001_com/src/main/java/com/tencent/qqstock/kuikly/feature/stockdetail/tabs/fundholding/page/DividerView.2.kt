/*
 * Sets up a DivView by applying a DividerAttr built from the same page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal class DividerView(private val page: QSStockDetailFundHoldingTabPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr(page))
    }
}
